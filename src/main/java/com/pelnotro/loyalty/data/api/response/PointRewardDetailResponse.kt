/*
 * Wraps one PointRewardDetail under the JSON key "Data", which is null when absent.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as FieldName

data class PointRewardDetailResponse(
    @FieldName("Data")
    val data: PointRewardDetail? = null
) : BaseResponse()
