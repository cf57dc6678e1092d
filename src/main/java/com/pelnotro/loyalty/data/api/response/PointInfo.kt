package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * balanceDetailList is the only var, so it can be replaced after construction; its key is
 * "balanceDetail".
 */
data class PointInfo(
        @b_2("memberId")
        val memberId : Int?,
        @b_2("totalAvailablePoints")
        val totalAvailablePoints: Double?,
        @b_2("nearExpiringPoints")
        val nearExpiringPoints: Double?,
        @b_2("nearExpiringDate")
        val nearExpiringDate: String?,
        @b_2("banner")
        val banner: PointBanner?,
        @b_2("balanceDetail")
        var balanceDetailList: List<BalanceDetail>?
)
