package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * data defaults to null, so callers must null-check it before reading the redeemed coupon.
 */
data class PointRedeemRewardResponse(
    @b_2("Data")
    val data: com.pelnotro.loyalty.data.api.response.PointRedeemRewardResult? = null
) : com.pelnotro.loyalty.data.api.response.BaseResponse()
