/*
 * Holds one punch record, with camelCase aliases for Date and IsActive.
 */
package com.pelnotro.loyalty.data.api.model

data class PunchModel(
    val PunchType: Int,
    val Date: String,
    val IsActive: Boolean,
    val ActiveDesc: String,
    val PunchTypeDesc: String
) {
    @get:JvmName("date") val date get() = Date
    val isActive get() = IsActive
}
