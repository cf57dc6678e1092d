package com.pelnotro.loyalty.data.api.request

/**
 * @description redeem the lottery gift
 */
data class RedeemLotteryGiftRequest(
    val ActivityId: Int?,
    val ExchangeEndTime: String?,
    val ExchangeStartTime: String?,
    val StoreId: Int?
)
