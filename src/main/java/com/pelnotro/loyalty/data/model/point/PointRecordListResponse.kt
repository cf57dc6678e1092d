/*
 * Adds a Data list of PointRecord to BaseResponse; it stays null when absent.
 */
package com.pelnotro.loyalty.data.model.point

import com.pelnotro.loyalty.data.api.response.BaseResponse

import com.google.gson.annotations.SerializedName as JsonName

data class PointRecordListResponse(
    @JsonName("Data")
    val data: List<PointRecord>? = null
) : BaseResponse()
