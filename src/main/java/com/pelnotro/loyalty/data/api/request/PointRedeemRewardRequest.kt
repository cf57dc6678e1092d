/*
 * Redeems a coupon with points. SerializedName fixes the JSON keys, and quantity defaults to one.
 */
package com.pelnotro.loyalty.data.api.request

import com.google.gson.annotations.SerializedName

data class PointRedeemRewardRequest(
    @SerializedName("couponId")
    val couponId: Int,
    @SerializedName("quantity")
    val quantity: Int = 1
)
