/*
 * Data class wrapping one nullable redemption activity ID for a store stock request.
 */
package com.pelnotro.loyalty.data.api.request

data class RedemptionActivityStoreStockRequest(
    val RedemptionActivityID: Int?,
)
