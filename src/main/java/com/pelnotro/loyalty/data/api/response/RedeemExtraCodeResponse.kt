/*
 * Reports through isSuccess whether an extra-code redemption worked; isSuccess defaults to false.
 */
package com.pelnotro.loyalty.data.api.response

class RedeemExtraCodeResponse(
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    data class APIData(
        val isSuccess: Boolean? = false
    )
}
