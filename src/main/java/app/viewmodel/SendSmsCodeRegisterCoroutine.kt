/*
 * Requests an SMS code for registration and returns the Retrofit Response. The phone number is
 * sent in plain form, with the device id and the resend flag. The language code is worked out from
 * the stored app language at call time.
 */
package app.viewmodel

import app.base.JsonHelper
import app.download.LanguageStore
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SendSMSCodeRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import retrofit2.Response

class SendSmsCodeRegisterCoroutine(
    private val phoneNumber: String,
    private val resend: Boolean
) : suspend () -> Response<BaseResponse> {
    override suspend fun invoke(): Response<BaseResponse> = execute()

    suspend fun execute(): Response<BaseResponse> {
        // Reads the language saved as JSON; if prefs or the key is missing, language stays null.
        val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            ?.let { JsonHelper.fromJson(Language::class.java, it) }
        val sendSMSCode = APIManager.sendSMSCode(
            SendSMSCodeRequest(
                null, MemberSession.getDeviceId(),
                phoneNumber,
                8, // registration request
                resend,
                when (language) {
                    // EN maps to 3. HK, any other value and null all map to 2, so with no stored
                    // language the request carries 2.
                    Language.EN -> 3
                    Language.HK -> 2
                    else -> 2
                }
            )
        )
        return sendSMSCode
    }
}
