package com.pelnotro.loyalty.data.api.response

data class RedeemCheckingResponse (
    val Data: APIData
) : BaseResponse() {

    /**
     * All three fields are nullable; only PaymentRef has a default, so the other two must be
     * passed.
     */
    data class APIData(
        val NeedPayment: Boolean?,
        val PaymentRef: String? = null,
        val PaymentUrl: String?,
    )
}
