package com.pelnotro.loyalty.data.api.response

class CitiPointConversionResendOtpResponse(
    val Data: APIData?
) : BaseResponse() {
    /**
     * IsValid is nullable, so a missing value stays distinct from false.
     */
    data class APIData(
        val ControlFlowId: String?,
        val IsValid: Boolean?,
        val Message: String?
    )
}
