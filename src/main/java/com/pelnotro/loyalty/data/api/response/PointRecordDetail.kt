/*
 * Holds one point transaction as parsed by Gson: date string, title, sales amount, point and extra
 * point balances, point type, reference number and the value under the earnby key. Every field is
 * nullable, so callers must handle absent keys.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class PointRecordDetail(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("transactionDate")
        val transactionDate: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("salesAmount")
        val salesAmount: Double?,
        @SerializedName("pointBalance")
        val pointBalance: Double?,
        @SerializedName("extraPointBalance")
        val extraPointBalance: Double?,
        @SerializedName("pointType")
        val pointType: String?,
        @SerializedName("refNum")
        val refNum: String?,
        @SerializedName("earnby")
        val earnBy: String?
)
