/*
 * Wraps one point record detail under the Data key, extending BaseResponse.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class PointRecordDetailResponse(
    @SerializedName("Data")
    val data: PointRecordDetail? = null
) : BaseResponse()
