package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * PointReward's fields plus description, termsAndConditions and validTo; validTo stays an unparsed
 * String.
 */
data class PointRewardDetail(
    @SerializedName("couponId")
    val couponId: Int?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("termsAndConditions")
    val termsAndConditions: String?,
    @SerializedName("pointsRequired")
    val pointsRequired: Double?,
    @SerializedName("cashRequired")
    val cashRequired: Double?,
    @SerializedName("validTo")
    val validTo: String?,
    @SerializedName("isSoldOut")
    val isSoldOut: Boolean?,
    @SerializedName("canRedeem")
    val canRedeem: Boolean?
)
