/*
 * Carries the OTP value as a non-null string inside OTPDate. Because otpValue has no JvmName, Java
 * reads it through getOtpValue().
 */
package com.pelnotro.loyalty.data.api.response

data class RequestOTPResponse(
    val Data: OTPDate
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data

    data class OTPDate(
        val OTPValue: String
    ) {
        val otpValue get() = OTPValue
    }
}
