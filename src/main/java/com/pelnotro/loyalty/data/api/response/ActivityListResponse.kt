package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.EventModel

/**
 * The State and Message inherited from BaseResponse are left out of data-class equality.
 */
data class ActivityListResponse(
    val Data: APIData
) : BaseResponse() {

    data class APIData(
        val RecordCount: Int,
        val ModelList: List<EventModel>
    )
}
