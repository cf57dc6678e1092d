package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Payload is read from the "Data" key; null by default.
 */
data class PointRewardDetailResponse(
    @SerializedName("Data")
    val data: PointRewardDetail? = null
) : BaseResponse()
