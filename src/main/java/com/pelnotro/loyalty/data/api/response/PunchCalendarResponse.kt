package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.PunchModel

data class PunchCalendarResponse(

    val Data: APIData

): BaseResponse() {

    /**
     * StartDate, EndDate and Level stay Strings; SpendingAmount and Count are Ints.
     */
    data class APIData(
        val SpendingAmount: Int,
        val Count: Int,
        val StartDate: String,
        val EndDate: String,
        val Level: String,
        val PunchItems: List<PunchModel>
    )
}
