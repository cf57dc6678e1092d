/*
 * Holds the punch-calendar payload: Gson fills Data from capitalised keys holding the spending
 * amount, count, start and end dates, level and PunchModel items.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.PunchModel

data class PunchCalendarResponse(

    val Data: APIData

): BaseResponse() {
    @get:JvmName("data") val data get() = Data

    /**
     * Dates and Level stay raw Strings; SpendingAmount is an Int, so Gson rejects a fractional
     * amount.
     */
    data class APIData(
        val SpendingAmount: Int,
        val Count: Int,
        val StartDate: String,
        val EndDate: String,
        val Level: String,
        val PunchItems: List<PunchModel>
    ) {
        /**
         * Each JvmName keeps this getter from clashing with the capitalised property's getter.
         */
        @get:JvmName("spendingAmount") val spendingAmount get() = SpendingAmount
        @get:JvmName("count") val count get() = Count
        @get:JvmName("startDate") val startDate get() = StartDate
        @get:JvmName("endDate") val endDate get() = EndDate
        @get:JvmName("level") val level get() = Level
        @get:JvmName("punchItems") val punchItems get() = PunchItems
    }
}
