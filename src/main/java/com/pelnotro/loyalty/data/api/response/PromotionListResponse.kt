package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.PromotionModel

data class PromotionListResponse(

    val Data: APIData

): BaseResponse() {

    /**
     * RecordCount is stored apart from ModelList; nothing here keeps them equal.
     */
    data class APIData(
        val RecordCount: Int,
        val ModelList: List<PromotionModel>
    )
}
