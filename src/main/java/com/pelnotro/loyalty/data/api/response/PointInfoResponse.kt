package com.pelnotro.loyalty.data.api.response

import ie.b_2

/**
 * data defaults to null, so callers must null-check it before reading point values.
 */
data class PointInfoResponse(
    @b_2("Data")
    val data: PointInfo? = null
) : BaseResponse()
