/*
 * Wraps the reward list under the key "Data"; it is null, not empty, when absent.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as FieldName

data class PointRewardListResponse(
    @FieldName("Data")
    val data: List<PointReward>? = null
) : BaseResponse()
