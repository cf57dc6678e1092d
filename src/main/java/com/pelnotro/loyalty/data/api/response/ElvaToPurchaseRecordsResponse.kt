/*
 * Models a purchase-records response as a list of records, each holding one order's totals, status
 * and payment method plus nested lists of coupons, discounts, products and promotions.
 */
package com.pelnotro.loyalty.data.api.response

/**
 * Extending ArrayList makes the response itself the list of records, so callers index or iterate
 * it directly.
 */
class ElvaToPurchaseRecordsResponse: ArrayList<ElvaToPurchaseRecordsResponse.Record>() {
    /**
     * Every field except brand defaults to null, so brand alone must be passed when constructing a
     * Record in code.
     */
    data class Record(
        val actualTotalPrice: Double? = null,
        val cardNumber: String? = null,
        val brand: String?,
        val couponList: List<Coupon>? = null,
        val discountPromotionList: List<DiscountPromotion>? = null,
        val orderDate: String? = null,
        val orderRefNo: String? = null,
        val orderStatus: String? = null,
        val paymentMethod: String? = null,
        val products: List<Product>? = null,
        val promotionList: List<PromotionModel>? = null
    ) {
        data class Coupon(
            val couponId: String? = null,
            val couponDescriptionCn: String? = null,
            val couponDescriptionEn: String? = null,
            val couponAmount: Double? = null
        )

        data class DiscountPromotion(
            val descriptionCn: String? = null,
            val descriptionEn: String? = null,
            val discountAmount: Double? = null
        )

        data class Product(
            val nameCn: String? = null,
            val nameEn: String? = null,
            val productId: Int? = null
        )

        data class PromotionModel(
            val descriptionCn: String? = null,
            val descriptionEn: String? = null
        )
    }
}
