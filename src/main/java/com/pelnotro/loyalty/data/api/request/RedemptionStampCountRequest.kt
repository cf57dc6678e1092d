/*
 * Data class wrapping one non-null redemption activity ID for a stamp count request.
 */
package com.pelnotro.loyalty.data.api.request

data class RedemptionStampCountRequest(
    val RedemptionActivityID: Int,
)
