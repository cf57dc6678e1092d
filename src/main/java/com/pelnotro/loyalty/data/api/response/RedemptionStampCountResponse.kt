package com.pelnotro.loyalty.data.api.response

/**
 * Both Data and StampCount are nullable, so reading a count takes two null checks.
 */
class RedemptionStampCountResponse(
    val Data: APIData?
) : BaseResponse() {
    data class APIData(
        val StampCount: Int?,
    )
}
