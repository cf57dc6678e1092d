package com.pelnotro.loyalty.data.api.response

import json.FieldName

/**
 * Payload is read from the "Data" key; null by default.
 */
data class PointRewardDetailResponse(
    @FieldName("Data")
    val data: PointRewardDetail? = null
) : BaseResponse()
