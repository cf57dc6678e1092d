/*
 * Gson model for one listed reward; every field is nullable, so a key missing from the JSON leaves
 * that property null.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as FieldName

data class PointReward(
    @FieldName("couponId")
    val couponId: Int?,
    @FieldName("imageUrl")
    val imageUrl: String?,
    @FieldName("name")
    val name: String?,
    @FieldName("pointsRequired")
    val pointsRequired: Double?,
    @FieldName("cashRequired")
    val cashRequired: Double?,
    @FieldName("isSoldOut")
    val isSoldOut: Boolean?,
    @FieldName("canRedeem")
    val canRedeem: Boolean?
)
