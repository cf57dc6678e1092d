/*
 * Holds a DrateTecModel list with its record count; unlike the CitiPoint and lottery responses,
 * Data and both fields are declared non-null.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.DrateTecModel

data class DrateTecListResponse(
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    data class APIData(
        val RecordCount: Int,
        val ModelList: List<DrateTecModel>
    ) {
        @get:JvmName("recordCount") val recordCount get() = RecordCount
        @get:JvmName("modelList") val modelList get() = ModelList
    }
}
