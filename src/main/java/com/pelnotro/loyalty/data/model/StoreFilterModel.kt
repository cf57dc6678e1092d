/*
 * Holds a store number, location and address; each is nullable, so any may be absent.
 */
package com.pelnotro.loyalty.data.model

data class StoreFilterModel(
    val store_no: Int?,
    val location: String?,
    val address: String?
)
