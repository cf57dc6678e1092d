/*
 * Maps named pages and payment redirects to path fragments, each object holding one. The url,
 * newUrl and url2025 getters build a content-file address from that path. They add "_EN" when the
 * stored language is English, then add a suffix per getter. inside instead tests whether an
 * already loaded URL contains the path.
 */
package com.pelnotro.loyalty.data.model.enumeration

import app.download.LanguageStore
import app.base.JsonHelper

sealed class WebPath(val path: String) {
    object Memberplan : WebPath("Memberplan")
    object PaymentProcess : WebPath("/Payment/Processing")
    object PaymentSuccess : WebPath("/Payment/Success")
    object PaymentError : WebPath("/Payment/Error")
    /**
     * These two include a query string, so inside matches them only when the URL carries that
     * exact code.
     */
    object PaymentError120005 : WebPath("/Payment/Error?code=120005")
    object PaymentErrorForceLogout : WebPath("/Payment/Error?code=100005")
    object PaymentOctopusAlipaySuccess : WebPath("/Payment/SpiralSuccess")
    object PaymentOctopusAlipayError : WebPath("/Payment/Fail")
    object PaymentOctopusAlipayProcess : WebPath("/Payment/SpiralProcessing")
    object PaymentUnConfirmed : WebPath("/Payment/Unconfirmed")
    object PaymentSuspension : WebPath("/Payment/Suspension")
    object PaymentSpiralFail : WebPath("/Payment/SpiralFail")
    object PaymentAction: WebPath("/Payment/Action")
    object GiftingMiniSite: WebPath("/Purchase/MemberLogin")
    object AboutApp: WebPath("AboutApp")
    object AboutPelnoTro: WebPath("AboutPelnoTro")
    object Deletion: WebPath("Deletion")
    object PrivacyPolicy: WebPath("PrivacyPolicy")
    object Terms: WebPath("Terms")
    object TermsIsLogin: WebPath("Terms_login")
    object TermsDeleteBtn: WebPath("Content-Files/deletion")
    object GoldMemberWelcomeMsg: WebPath("GoldMemberWelcomeMsg")
    object ContactUs: WebPath("ContactUs")
    object DeleteAccountTermsConfirmBtn: WebPath("return=success")
    object DeleteAccountTermsCancelBtn: WebPath("home=true")

    /**
     * For Terms with English stored this gives .../Content-Files/Terms_EN.htm. With no stored
     * value, null prefs or another language it gives Terms.htm.
     */
    val url: String
        get() {
            // The preference is read and parsed again on every access, so a changed language
            // applies on the next call.
            val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { JsonHelper.fromJson(Language::class.java, it) as Language? }
            return "https://loyaltyapi.example/Content-Files/$path${if(language == Language.EN) "_EN" else ""}.htm"
        }

    val newUrl: String
        get() {
            val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { JsonHelper.fromJson(Language::class.java, it) as Language? }
            // Same as url except for "_2024" before the extension, e.g. Terms_EN_2024.htm.
            return "https://loyaltyapi.example/Content-Files/$path${if(language == Language.EN) "_EN" else ""}_2024.htm"
        }

    val url2025: String
        get() {
            val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { JsonHelper.fromJson(Language::class.java, it) as Language? }
            return "https://loyaltyapi.example/Content-Files/$path${if(language == Language.EN) "_EN" else ""}_2025.htm"
        }

    /**
     * A null url gives false. The test is a substring match, so PaymentError also matches every
     * URL that PaymentError120005 matches.
     */
    fun inside(url: String?): Boolean {
        return url?.contains(path, ignoreCase = true) == true
    }
}
