package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.FloatIconListModel

class SettingResponse(
    val Data: SettingData
) : BaseResponse() {
    /**
     * AppVersion, both flags and FloatingIconList are non-null; the reminder version and minimum
     * API level fields are nullable.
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
    )
}
