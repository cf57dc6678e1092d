/*
 * Data class carrying one nullable activity ID for an extra-code redemption.
 */
package com.pelnotro.loyalty.data.api.request

data class RedeemExtraCodeRequest(
    val activityId: Int?
)
