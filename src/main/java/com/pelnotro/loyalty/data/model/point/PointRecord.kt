/*
 * A Gson-mapped entry of points history. A field is null when its key is missing, and
 * adjustmentBalance is the only numeric one.
 */
package com.pelnotro.loyalty.data.model.point

import com.google.gson.annotations.SerializedName as JsonName

data class PointRecord(
    @JsonName("refNum")
    val refNum: String?,

    @JsonName("historyId")
    val historyId: String?,

    @JsonName("title")
    val title: String?,

    @JsonName("createdDate")
    val createdDate: String?,

    @JsonName("action")
    val action: String?,

    @JsonName("adjustmentBalance")
    val adjustmentBalance: Double?,
)
