/*
 * Settings from the server: app versions, minimum Android API level with Chinese and English
 * warnings, feature switches and floating icons. Capitalized properties hold the values, and
 * lowercase aliases return them.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.FloatIconListModel

class SettingResponse(
    val Data: SettingData
) : BaseResponse() {
    /**
     * Data and data would both compile to getData(), so JvmName renames this getter to data().
     */
    @get:JvmName("data") val data get() = Data
    /**
     * The reminder version, minimum API level and its two warnings may be null.
     */
    data class SettingData(
        val AppVersion: String,
        val AppVersionForUpdateReminder: String?,
        val BottomEventEnable: Boolean,
        val AndroidApiMinLevel: Int?,
        val AndroidApiMinLevelWarningMessageCn: String?,
        val AndroidApiMinLevelWarningMessageEn: String?,
        val EnableAppUpdateReminder: Boolean,
        val FloatingIconList: List<FloatIconListModel>
    ) {
        /**
         * Each alias returns its capitalized twin; JvmName avoids the same getter clash.
         */
        @get:JvmName("appVersion") val appVersion get() = AppVersion
        @get:JvmName("appVersionForUpdateReminder") val appVersionForUpdateReminder get() = AppVersionForUpdateReminder
        @get:JvmName("bottomEventEnable") val bottomEventEnable get() = BottomEventEnable
        @get:JvmName("androidApiMinLevel") val androidApiMinLevel get() = AndroidApiMinLevel
        @get:JvmName("androidApiMinLevelWarningMessageCn") val androidApiMinLevelWarningMessageCn get() = AndroidApiMinLevelWarningMessageCn
        @get:JvmName("androidApiMinLevelWarningMessageEn") val androidApiMinLevelWarningMessageEn get() = AndroidApiMinLevelWarningMessageEn
        @get:JvmName("enableAppUpdateReminder") val enableAppUpdateReminder get() = EnableAppUpdateReminder
        @get:JvmName("floatingIconList") val floatingIconList get() = FloatingIconList
    }
}
