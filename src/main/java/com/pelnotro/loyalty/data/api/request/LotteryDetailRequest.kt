/*
 * Requests details for a single lottery activity by its id.
 */
package com.pelnotro.loyalty.data.api.request

data class LotteryDetailRequest(
        val lotteryActivityId:Int
)
