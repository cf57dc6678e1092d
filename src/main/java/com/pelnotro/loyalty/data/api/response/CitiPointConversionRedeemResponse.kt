/*
 * Holds a redeem response whose optional data carries a nullable order id, exposed through
 * lowercase getters.
 */
package com.pelnotro.loyalty.data.api.response

class CitiPointConversionRedeemResponse(
    val Data: APIData?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    data class APIData(
        val OrderId: String?
    ) {
        @get:JvmName("orderId") val orderId get() = OrderId
    }
}
