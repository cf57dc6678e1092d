/*
 * Nests the stamp count inside APIData. Both Data and StampCount are nullable, so callers must
 * handle a missing value at either level.
 */
package com.pelnotro.loyalty.data.api.response

class RedemptionStampCountResponse(
    val Data: APIData?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    data class APIData(
        val StampCount: Int?,
    ) {
        @get:JvmName("stampCount") val stampCount get() = StampCount
    }
}
