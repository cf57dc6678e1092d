/*
 * Carries the exchange result as a title and a message, both nullable.
 */
package com.pelnotro.loyalty.data.api.response

data class RedeemExchangeResponse (
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data

    data class APIData(
        val title: String?,
        val message: String?
    )
}
