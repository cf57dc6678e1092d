/*
 * Settings entries, each holding an R.string resource ID in title; the value is an Int, so it must
 * be resolved through a Context or Resources before display.
 */
package com.pelnotro.loyalty.data.model.enumeration

import com.pelnotro.loyalty.R

sealed class SettingType(
    val title: Int,
) {
    object Language : SettingType(R.string.setting_language)
    object Notification : SettingType(R.string.setting_push)
    object TC : SettingType(R.string.setting_tnc)
    object Privacy : SettingType(R.string.setting_privacy)
    object ContactUs : SettingType(R.string.setting_contact_us)
    object AboutOK : SettingType(R.string.setting_abt_ok)
    object AboutApp : SettingType(R.string.setting_abt_app)
}
