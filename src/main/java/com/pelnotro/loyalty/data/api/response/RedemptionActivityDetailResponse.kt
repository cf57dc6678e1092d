/*
 * Wraps a nullable activity detail model in Data, which Java reads through data().
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.RedemptionActivityDetailModel

data class RedemptionActivityDetailResponse(
    val Data: RedemptionActivityDetailModel?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
