package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The key for earnBy is lowercase "earnby", unlike the property name; keep both spellings as
 * written.
 */
data class PointRecordDetail(
        @b_2("id")
        val id: Int?,
        @b_2("transactionDate")
        val transactionDate: String?,
        @b_2("title")
        val title: String?,
        @b_2("salesAmount")
        val salesAmount: Double?,
        @b_2("pointBalance")
        val pointBalance: Double?,
        @b_2("extraPointBalance")
        val extraPointBalance: Double?,
        @b_2("pointType")
        val pointType: String?,
        @b_2("refNum")
        val refNum: String?,
        @b_2("earnby")
        val earnBy: String?
)
