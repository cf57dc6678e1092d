/*
 * Wraps lottery detail data in a BaseResponse and exposes the capitalized Data field through a
 * data getter.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.LotteryDetailModel

/**
 * @description get lottery detail status
 */
class LotteryDetailResponse(
    val Data: LotteryDetailModel
): BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
