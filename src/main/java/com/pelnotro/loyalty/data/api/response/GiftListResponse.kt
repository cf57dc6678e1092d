package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.GiftModel

/**
 * Same shape as DrateTecListResponse: a non-null record count and model list.
 */
data class GiftListResponse(
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    data class APIData(
        val RecordCount: Int,
        val ModelList: List<GiftModel>
    ) {
        @get:JvmName("recordCount") val recordCount get() = RecordCount
        @get:JvmName("modelList") val modelList get() = ModelList
    }
}
