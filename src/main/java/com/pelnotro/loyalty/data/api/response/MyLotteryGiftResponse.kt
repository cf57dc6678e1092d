package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.GiftModel

data class MyLotteryGiftResponse(
    val Data: APIData
) : BaseResponse() {

    /**
     * RecordCount is a separate value from ModelList.size; nothing here keeps the two equal.
     */
    data class APIData(
        val RecordCount: Int,
        val ModelList: List<GiftModel>
    )
}
