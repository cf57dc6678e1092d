/*
 * Lottery draw request with a code, activity id and language, each nullable.
 */
package com.pelnotro.loyalty.data.api.request

class DoLotteryRequest(
        val code : String?,
        val activityId : Int?,
        val lang : String?
)
