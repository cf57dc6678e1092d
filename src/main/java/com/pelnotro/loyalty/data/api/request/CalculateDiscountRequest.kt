/*
 * Wraps item ids for a discount calculation; both the list and its entries may be null.
 */
package com.pelnotro.loyalty.data.api.request

data class CalculateDiscountRequest(
    val itemIds: List<Int?>?
)
