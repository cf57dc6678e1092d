/*
 * Models a discount calculation result: totals, coupons, discount and plain promotions, and
 * payment method names, with each top-level field defaulting to null. Only DiscountPromotion
 * resolves its own language-specific description.
 */
package com.pelnotro.loyalty.data.api.response

import app.ui.helpers.pickByLanguage
import java.math.BigDecimal

data class ElvaToCalculateDiscountResponse(
    val actualTotalPrice: Double? = null,
    val couponList: List<Coupon?>? = null,
    val discountPromotionList:List<DiscountPromotion?>?=null,
    val totalDiscount: BigDecimal? = null,
    val totalPrice: BigDecimal? = null,
    val showGooglePay: Boolean?= null,
    val promotionList: List<PromotionListModel?>?=null,
    val paymentMethods: List<String?>?= null,
){
    /**
     * isPromoCode has no default, so it must always be supplied.
     */
    data class Coupon(
        val couponAmount: Double? = null,
        val couponDescriptionCn: String? = null,
        val couponDescriptionEn: String? = null,
        val couponId: String? = "",
        val promId: String? = null,
        val isPromoCode: Boolean)

    data class PromotionListModel(
        val descriptionCn: String? = null,
        val descriptionEn: String? = null
    )

    data class DiscountPromotion(
        val descriptionEn: String? = null,
        val descriptionCn: String? = null,
        val discountAmount: Double? = null ) {
            /**
             * Recomputed on each read and, being outside the constructor, excluded from equals and
             * copy.
             */
            val description: String?
                get() = pickByLanguage(descriptionEn, descriptionCn)
        }
}
