package com.pelnotro.loyalty.data.api.response

/**
 * Data and OTPValue are both declared non-null, unlike most sibling responses.
 */
data class RequestOTPResponse(
    val Data: OTPDate
) : BaseResponse() {

    data class OTPDate(
        val OTPValue: String
    )
}
