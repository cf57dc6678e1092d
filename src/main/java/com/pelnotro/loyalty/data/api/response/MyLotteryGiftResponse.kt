/*
 * Holds a page of lottery gifts on top of BaseResponse: a record count and the GiftModel list,
 * with each capitalised field mirrored by a lowercase getter of the same JVM name.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.GiftModel

data class MyLotteryGiftResponse(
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
