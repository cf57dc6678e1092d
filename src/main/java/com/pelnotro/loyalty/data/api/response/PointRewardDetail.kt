/*
 * Gson model for one reward's full detail: the same fields as PointReward plus a description,
 * terms and an expiry string, all nullable so missing keys stay null.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as FieldName

data class PointRewardDetail(
    @FieldName("couponId")
    val couponId: Int?,
    @FieldName("imageUrl")
    val imageUrl: String?,
    @FieldName("name")
    val name: String?,
    @FieldName("description")
    val description: String?,
    @FieldName("termsAndConditions")
    val termsAndConditions: String?,
    @FieldName("pointsRequired")
    val pointsRequired: Double?,
    @FieldName("cashRequired")
    val cashRequired: Double?,
    @FieldName("validTo")
    val validTo: String?,
    @FieldName("isSoldOut")
    val isSoldOut: Boolean?,
    @FieldName("canRedeem")
    val canRedeem: Boolean?
)
