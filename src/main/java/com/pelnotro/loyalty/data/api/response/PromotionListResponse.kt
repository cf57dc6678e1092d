/*
 * Holds a page of promotions: Gson fills Data and the nested APIData from capitalised field names,
 * pairing RecordCount with ModelList.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.PromotionModel

data class PromotionListResponse(

    val Data: APIData

): BaseResponse() {
    /**
     * Each lowercase getter is renamed with JvmName because getData would clash.
     */
    @get:JvmName("data") val data get() = Data

    data class APIData(
        val RecordCount: Int,
        val ModelList: List<PromotionModel>
    ) {
        @get:JvmName("recordCount") val recordCount get() = RecordCount
        @get:JvmName("modelList") val modelList get() = ModelList
    }
}
