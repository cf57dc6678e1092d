/*
 * Lists payment methods and a quota, without extending BaseResponse or using a Data wrapper.
 */
package com.pelnotro.loyalty.data.api.response

data class RedemptionPaymentMethodResponse(
    val applePayGooglePayQuota: Int?,
    val paymentMethods: List<String>?
)
