package com.pelnotro.loyalty.data.api.response

class SmartPaymentResponse (
    val Data: SmartPaymentData?
) : BaseResponse() {

    /**
     * IsSuccess is a nullable Boolean, so null stays distinct from false.
     */
    data class SmartPaymentData(
        val IsSuccess: Boolean?,
        val RedirectUrl: String
    )
}
