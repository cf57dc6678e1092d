package com.pelnotro.loyalty.data.api.response

data class RedeemExchangeResponse (
    val Data: APIData
) : BaseResponse() {

    /**
     * Both title and message may be null, so display code needs fallback text.
     */
    data class APIData(
        val title: String?,
        val message: String?
    )
}
