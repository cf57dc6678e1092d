/*
 * Data class wrapping one nullable redemption activity detail ID as request payload.
 */
package com.pelnotro.loyalty.data.api.request

data class RedemptionActivityDetailRequest(
    val RedemptionActivityDetailID: Int?,
)
