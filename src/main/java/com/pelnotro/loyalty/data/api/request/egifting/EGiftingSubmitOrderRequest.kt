/*
 * Order submission payload in which couponIds is a non-null list and the other three fields are
 * nullable.
 */
package com.pelnotro.loyalty.data.api.request.egifting

data class EGiftingSubmitOrderRequest(
    val mobileNo: String?,
    val paymentMethod: String?,
    val couponIds: List<String>,
    val appliedPromoCode: String?,
)
