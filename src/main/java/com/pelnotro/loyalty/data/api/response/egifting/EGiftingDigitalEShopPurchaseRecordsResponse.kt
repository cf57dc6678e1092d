/*
 * Models a purchase-history response that is itself a list of order records, each nesting its
 * products, coupons and promotions.
 */
package com.pelnotro.loyalty.data.api.response.egifting

/**
 * Subclassing ArrayList makes the response the list of records, so callers iterate it directly
 * with no wrapper field.
 */
class EGiftingDigitalEShopPurchaseRecordsResponse : ArrayList<EGiftingDigitalEShopPurchaseRecordsResponse.Record>(){

    /**
     * Every field defaults to null, so a record missing any key still constructs, and callers must
     * null-check prices and lists.
     */
    data class Record(
        val orderRefNo: String? = null,
        val orderDate: String? = null,
        val totalPrice: Float? = null,
        val actualTotalPrice: Float? = null,
        val paymentMethod: String? = null,
        val cardNumber: String? = null,
        val brand: String? = null,
        val orderStatus: String? = null,
        val products: List<Product>? = null,
        val couponList: List<Coupon>? = null,
        val promotionList: List<PromotionModel>? = null
    ) {

        /**
         * Unlike Record, Product and Coupon require all fields, with no defaults.
         */
        data class Product(
            val productId: String,
            val nameCn: String,
            val nameEn: String
        )

        data class Coupon(
            val couponId: String,
            val couponDescriptionCn: String,
            val couponDescriptionEn: String,
            val couponAmount: Int
        )

        /**
         * Promotion names stay nullable.
         */
        data class PromotionModel(
            val nameCn: String? = null,
            val nameEn: String? = null
        )
    }
}
