/*
 * Promo code details, with discountAmount as a BigDecimal that defaults to zero.
 */
package com.pelnotro.loyalty.data.model

import java.math.BigDecimal

data class PromoCode(
    val promId: String? = null,
    val code: String? = "",
    val couponId: String? = "",
    val description: String? = "",
    val discountAmount: BigDecimal = BigDecimal.ZERO
)
