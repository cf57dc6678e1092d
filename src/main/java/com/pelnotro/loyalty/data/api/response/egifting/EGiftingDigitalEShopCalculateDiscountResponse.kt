/*
 * Carries a discount calculation: item count, two price totals, and nested coupon and promotion
 * entries plus payment method strings.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopCalculateDiscountResponse(
    val totalItem: Int? = 0,
    val totalPrice: Float? = 0F,
    val actualTotalPrice: Float? = 0F,
    val couponList: List<Coupon>? = null,
    val promotionList: List<Promotion>? = null,
    val paymentMethods: List<String>? = null,
) {
    data class Promotion(
        val promotionType: String? = "",
        val nameCn: String? = "",
        val nameEn: String? = "",
        val promotionAmount: Float? = 0F
    )
    /**
     * Coupon amounts are whole numbers, unlike the Float promotion amounts.
     */
    data class Coupon(
        val couponId: String? = "",
        val couponDescriptionCn: String? = "",
        val couponDescriptionEn: String? = "",
        val couponAmount: Int? = 0,
        val promId: String? = null,
    )
}
