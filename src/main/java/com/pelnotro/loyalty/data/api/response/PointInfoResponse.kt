/*
 * Wraps the point info under the JSON key Data, extending BaseResponse.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class PointInfoResponse(
    @SerializedName("Data")
    val data: PointInfo? = null
) : BaseResponse()
