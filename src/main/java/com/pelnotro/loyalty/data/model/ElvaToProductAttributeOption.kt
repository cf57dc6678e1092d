/*
 * One selectable attribute option; its out-of-stock flag can be changed and may be null.
 */
package com.pelnotro.loyalty.data.model

data class ElvaToProductAttributeOption(
    val id: String,
    val label: String,
    var isOutOfStock: Boolean?
)
