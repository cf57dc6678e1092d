package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.LotteryStoreModel

/**
 * Stores with their stock for a lottery activity (Activity/StoreStockForLottery_V2).
 */
class StoreStockForLotteryResponse(
    val Data: List<LotteryStoreModel>?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
