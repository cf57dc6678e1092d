/*
 * Pairs a message with stores, reusing StoreListResponse.ListData as the shape of each store.
 */
package com.pelnotro.loyalty.data.api.response

data class BranchWithCapacityResponse(
    val message: String,
    val stores: List<StoreListResponse.ListData>
)
