package com.pelnotro.loyalty.data.api.response

import ie.b_2

/**
 * data defaults to null, so callers must null-check it before reading record fields.
 */
data class PointRecordDetailResponse(
    @b_2("Data")
    val data: PointRecordDetail? = null
) : BaseResponse()
