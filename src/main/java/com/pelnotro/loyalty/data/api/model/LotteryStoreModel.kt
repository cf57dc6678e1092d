/*
 * Describes a store entry for a lottery activity: location, stock, opening times, coordinates and
 * feature flags, all nullable, with paired _chi and _eng text fields.
 */
package com.pelnotro.loyalty.data.api.model

data class LotteryStoreModel(
    val ActivityId: Int?,

    val HoYo: Boolean?,

    val IB_FBA: Boolean?,

    val Pizza: Boolean?,

    val SteamStation: Boolean?,

    val Stock: Int?,

    val address_chi: String?,

    val address_eng: String?,

    val eFulfilment: Boolean?,

    val latitude: Double?,

    val location_chi: String?,

    val location_eng: String?,

    val longitude: Double?,

    val operation_day_chi: String?,

    val operation_day_eng: String?,

    val operation_hour_chi: String?,

    val operation_hour_eng: String?,

    val store_no: Int?
) {
    /**
     * Each JvmName prevents a clash; for example, ActivityId and activityId would both compile to
     * getActivityId.
     */
    @get:JvmName("activityId") val activityId get() = ActivityId
    @get:JvmName("hoYo") val hoYo get() = HoYo
    @get:JvmName("steamStation") val steamStation get() = SteamStation
    @get:JvmName("stock") val stock get() = Stock
}
