package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * data defaults to null, so callers must null-check it before reading record fields.
 */
data class PointRecordDetailResponse(
    @b_2("Data")
    val data: PointRecordDetail? = null
) : BaseResponse()
