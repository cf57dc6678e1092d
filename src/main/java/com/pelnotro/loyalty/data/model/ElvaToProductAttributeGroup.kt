/*
 * Holds one named product attribute group with an optional order number; its options and
 * visibility can be changed in place.
 */
package com.pelnotro.loyalty.data.model

data class ElvaToProductAttributeGroup(
    val id: Int,
    val name: String,
    val attributeOrderNo: Int?,
    var options: List<ElvaToProductAttributeOption>,
    var isVisible: Boolean
)
