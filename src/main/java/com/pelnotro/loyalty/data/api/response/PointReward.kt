package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable; callers must handle any key being absent.
 */
data class PointReward(
    @SerializedName("couponId")
    val couponId: Int?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pointsRequired")
    val pointsRequired: Double?,
    @SerializedName("cashRequired")
    val cashRequired: Double?,
    @SerializedName("isSoldOut")
    val isSoldOut: Boolean?,
    @SerializedName("canRedeem")
    val canRedeem: Boolean?
)
