package com.pelnotro.loyalty.data.model.point

import com.google.gson.annotations.SerializedName

data class PointRecord(
    @SerializedName("refNum")
    val refNum: String?,

    @SerializedName("historyId")
    val historyId: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("createdDate")
    val createdDate: String?,

    @SerializedName("action")
    val action: String?,

    @SerializedName("adjustmentBalance")
    val adjustmentBalance: Double?,
)
