/*
 * Describes one ordered product; only its attributes list is non-null.
 */
package com.pelnotro.loyalty.data.model

import java.math.BigDecimal

data class ElvaToOrderProduct(
    val id: Int?,
    val name: String?,
    val price: BigDecimal?,
    val attributes: List<String>
)
