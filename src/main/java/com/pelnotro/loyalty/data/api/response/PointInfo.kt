/*
 * Holds a member's point summary as parsed by Gson, with every value nullable; balanceDetailList,
 * read from the balanceDetail key, is a var and can be replaced after parsing.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class PointInfo(
        @SerializedName("memberId")
        val memberId : Int?,
        @SerializedName("totalAvailablePoints")
        val totalAvailablePoints: Double?,
        @SerializedName("nearExpiringPoints")
        val nearExpiringPoints: Double?,
        @SerializedName("nearExpiringDate")
        val nearExpiringDate: String?,
        @SerializedName("banner")
        val banner: PointBanner?,
        @SerializedName("balanceDetail")
        var balanceDetailList: List<BalanceDetail>?
)
