/*
 * Wraps a lottery draw result: a nullable Int award type and the winning prize model.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.WinningPrizeModel

data class DoLotteryResponse(
    val AwardType: Int?,
    val Data: WinningPrizeModel?
) : BaseResponse() {
    @get:JvmName("awardType") val awardType get() = AwardType
    @get:JvmName("data") val data get() = Data
}
