/*
 * Data class wrapping one non-null redemption activity ID as request payload.
 */
package com.pelnotro.loyalty.data.api.request

data class RedemptionActivityInfoRequest(
    val RedemptionActivityID: Int,
)
