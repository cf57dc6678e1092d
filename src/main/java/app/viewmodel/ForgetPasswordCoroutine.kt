/*
 * Sends a forgot-password request that carries the AES-encrypted access key, a language code taken
 * from the saved app-language preference, and whether the user is a member.
 */
package app.viewmodel

import app.base.JsonHelper
import app.download.AesCipher
import app.download.LanguageStore
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ForgetPasswordRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import retrofit2.Response

suspend fun requestForgetPassword(accessKey: String, isMember: Boolean): Response<BaseResponse> {
    // The access key is sent encrypted, never as raw text.
    val encodedKey = AesCipher.encrypt(accessKey, false)
    // If the prefs are absent or no language is stored, language stays null and takes the else
    // branch.
    val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.let {
        JsonHelper.fromJson(Language::class.java, it)
    }
    return APIManager.forgetPassword(
        ForgetPasswordRequest(
            encodedKey,
            "",
            when (language) {
                // EN sends 3, while HK and any other or missing language send 2.
                Language.EN -> 3
                Language.HK -> 2
                else -> 2
            },
            isMember
        )
    )
}
