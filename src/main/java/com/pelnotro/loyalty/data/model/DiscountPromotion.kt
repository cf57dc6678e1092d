/*
 * Pairs a promotion's description with the BigDecimal amount it discounts.
 */
package com.pelnotro.loyalty.data.model

import java.math.BigDecimal

data class DiscountPromotion(
    val description: String,
    val discountAmount: BigDecimal,
)
