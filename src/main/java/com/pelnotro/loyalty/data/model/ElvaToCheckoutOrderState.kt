/*
 * Immutable checkout order snapshot of totals, coupons, promo code and discounts; every field
 * defaults to zero, empty or null.
 */
package com.pelnotro.loyalty.data.model

import java.math.BigDecimal

data class ElvaToCheckoutOrderState(
    val totalItemPrice: BigDecimal = BigDecimal.ZERO,
    val totalPaymentPrice: BigDecimal = BigDecimal.ZERO,
    val coupons: List<GroupedCoupon> = listOf(),
    val promoCode: PromoCode? = null,
    val discountPromotions: List<DiscountPromotion> = listOf(),
    val discountSummary: List<DiscountSummary> = listOf(),
    val unApplicablePromoCode: String? = null,
) {
    /**
     * A closed set of three singletons, so a when over Type needs no else branch.
     */
    sealed class Type {
        object PromoCodee : Type()
        object Coupon : Type()
        object DiscountPromotions : Type()
    }
}
