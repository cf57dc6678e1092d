package app.viewmodel

import app.base.JsonHelper
import app.download.AesCipher
import app.download.LanguageStore
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SendSMSCodeRequest
import com.pelnotro.loyalty.data.model.enumeration.Language

class SendSmsCodeUpdateMobileCoroutine(
    private val phoneNumber: String,
    private val resend: Boolean
) {
    suspend fun execute(): Any? {
        val cipher = AesCipher.cipher
        // The phone number goes to the server encrypted, unlike in the registration request.
        val encryptMobilePhone = AesCipher.encrypt(phoneNumber,false)
        val language = LanguageStore.preferences?.getString("KEY_APP_LANGUAGE", null)
            ?.let { JsonHelper.fromJson(Language::class.java, it) }
        val sendSMSCode = APIManager.sendSMSCode(
            SendSMSCodeRequest(
                null,
                null,
                encryptMobilePhone,
                32, // mobile update request
                resend,
                when (language) {
                    // EN maps to 3; HK, any other value, or no stored language (null preferences
                    // or key) maps to 2.
                    Language.EN -> 3
                    Language.HK -> 2
                    else -> 2
                }
            )
        )
        return sendSMSCode
    }
}
