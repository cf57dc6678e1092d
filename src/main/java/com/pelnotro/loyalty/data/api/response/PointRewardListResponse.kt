package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Payload comes from the "Data" key; null by default, not empty.
 */
data class PointRewardListResponse(
    @SerializedName("Data")
    val data: List<PointReward>? = null
) : BaseResponse()
