/*
 * State for point coupons, starting as loading with no coupons.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.response.PointReward

data class PointCouponState(val isLoading: Boolean = true, val coupon: List<PointReward> = listOf())
