/*
 * Holds a smart-payment result whose Data may be null; SmartPaymentData pairs a nullable success
 * flag with a redirect URL.
 */
package com.pelnotro.loyalty.data.api.response

class SmartPaymentResponse (
    val Data: SmartPaymentData?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data

    data class SmartPaymentData(
        val IsSuccess: Boolean?,
        val RedirectUrl: String
    ) {
        /**
         * No JvmName is needed here, because a Kotlin property starting with "is" keeps that name
         * as its Java getter.
         */
        val isSuccess get() = IsSuccess
        @get:JvmName("redirectUrl") val redirectUrl get() = RedirectUrl
    }
}
