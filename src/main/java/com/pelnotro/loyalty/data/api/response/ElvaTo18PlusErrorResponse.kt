/*
 * Error response holding coupon ids, a pop-up flag, message and payment method.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaTo18PlusErrorResponse(
    val couponIds: List<Any>,
    val isPopUpChecking: Boolean,
    val message: String,
    val paymentMethod: String
)
