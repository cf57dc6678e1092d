/*
 * Parcelable coupon group keyed by promId, counting available and applied coupons; appliedCount
 * starts at zero.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupedCoupon(
    val promId: String,
    val couponAmount: BigDecimal,
    val description: String,
    val availableCount: Int,
    val appliedCount: Int = 0,
) : Parcelable
