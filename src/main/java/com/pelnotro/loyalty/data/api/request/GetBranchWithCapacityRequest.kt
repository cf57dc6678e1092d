/*
 * Branch lookup by location, pickup start, cart ids and zone, all nullable.
 */
package com.pelnotro.loyalty.data.api.request

data class GetBranchWithCapacityRequest(
    val location : String?,
    val pickUpDateStart: String?,
    val cartIds: List<Int>?,
    val zone: String?
)
