/*
 * Holds a paged event list, with State and Message from BaseResponse and Data holding a record
 * count and EventModel items.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.EventModel

data class ActivityListResponse(
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data

    data class APIData(
        val RecordCount: Int,
        val ModelList: List<EventModel>
    ) {
        @get:JvmName("recordCount") val recordCount get() = RecordCount
        @get:JvmName("modelList") val modelList get() = ModelList
    }
}
