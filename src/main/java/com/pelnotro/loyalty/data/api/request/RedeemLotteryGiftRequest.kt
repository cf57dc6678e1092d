/*
 * Holds the activity, store and exchange window for a lottery gift redemption request.
 */
package com.pelnotro.loyalty.data.api.request

/**
 * @description redeem the lottery gift
 */
data class RedeemLotteryGiftRequest(
    val ActivityId: Int?,
    val ExchangeEndTime: String?,
    val ExchangeStartTime: String?,
    val StoreId: Int?
) {
    /**
     * JvmName makes Java see activityId() and storeId() rather than getActivityId(); the exchange
     * times get no alias.
     */
    @get:JvmName("activityId") val activityId get() = ActivityId
    @get:JvmName("storeId") val storeId get() = StoreId
}
