package com.pelnotro.loyalty.data.model.point

import com.pelnotro.loyalty.data.api.response.BaseResponse

import com.google.gson.annotations.SerializedName

data class PointRecordListResponse(
    @SerializedName("Data")
    val data: List<PointRecord>? = null
) : BaseResponse()
