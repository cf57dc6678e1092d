/*
 * Wraps the reward redemption result under the Data key, extending BaseResponse by its qualified
 * name.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class PointRedeemRewardResponse(
    @SerializedName("Data")
    val data: com.pelnotro.loyalty.data.api.response.PointRedeemRewardResult? = null
) : com.pelnotro.loyalty.data.api.response.BaseResponse()
