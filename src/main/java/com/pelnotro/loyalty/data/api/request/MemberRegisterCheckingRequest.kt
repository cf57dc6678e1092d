/*
 * Carries the sign-up details a member enters, along with device identifiers and a numeric
 * language code. When the caller does not pass those last values, they are filled in from the
 * stored session and language preference.
 */
package com.pelnotro.loyalty.data.api.request

import app.base.JsonHelper
import app.download.LanguageStore
import app.download.MemberSession
import com.pelnotro.loyalty.data.model.enumeration.Language as AppLanguage

class MemberRegisterCheckingRequest(
    var Email: String?,
    var MobilePhoneNo: String?,
    var Password: String?,
    var Title: String?,
    var FirstName: String?,
    var LastName: String?,
    var DateOfBirth: String?,
    var OctopusNo: String?,
    var PromoCode: String?,
    var AcceptEmail: Boolean = false,
    var DeviceId: String? = MemberSession.getDeviceId(),
    // API language code taken from the stored app language: 3 for English, 2 otherwise
    var Language: Int = when (LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.let {
        /**
         * If the preference store or the saved value is missing, the let is skipped and the when
         * gets null, so the else branch gives 2.
         */
        JsonHelper.fromJson(AppLanguage::class.java, it)
    }) {
        AppLanguage.EN -> 3
        AppLanguage.HK -> 2
        else -> 2
    },
    var FS_VIP: Boolean = false,
    var UniqueDeviceId: String? = MemberSession.getUniqueDeviceId(),
    var OctopusDigitCode: String? = null
)
