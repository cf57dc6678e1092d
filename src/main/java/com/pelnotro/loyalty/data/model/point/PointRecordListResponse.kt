package com.pelnotro.loyalty.data.model.point

import com.pelnotro.loyalty.data.api.response.BaseResponse

import json.JsonName

data class PointRecordListResponse(
    @JsonName("Data")
    val data: List<PointRecord>? = null
) : BaseResponse()
