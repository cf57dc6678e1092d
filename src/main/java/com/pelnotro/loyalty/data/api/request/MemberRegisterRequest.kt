/*
 * Holds the full registration payload. It has the same entered details and defaults as the
 * registration check, plus an SMS verification code and a dynamic link identifier that both start
 * as null.
 */
package com.pelnotro.loyalty.data.api.request

import app.base.JsonHelper
import app.download.LanguageStore
import app.download.MemberSession
import com.pelnotro.loyalty.data.model.enumeration.Language as AppLanguage

/**
 * Default arguments are worked out again each time the constructor is called without them, so the
 * device ids and language match the session and preference at that moment.
 */
class MemberRegisterRequest(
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
        var Language :Int = when(LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.let { JsonHelper.fromJson(AppLanguage::class.java, it) }){
                AppLanguage.EN->3
                AppLanguage.HK ->2
                else ->2
            },
        var FS_VIP: Boolean = false,
        var SmsVerificationCode: String? = null,
        var DynamicLinkIdentifier: String? = null,

        var UniqueDeviceId: String? = MemberSession.getUniqueDeviceId(),
        var OctopusDigitCode: String? = null
)
