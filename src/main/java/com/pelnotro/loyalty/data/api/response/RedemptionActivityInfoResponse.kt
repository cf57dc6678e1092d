/*
 * Holds the activity info model in nullable Data, which Java reads through data().
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel

data class RedemptionActivityInfoResponse(
    val Data: RedemptionActivityInfoModel?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
