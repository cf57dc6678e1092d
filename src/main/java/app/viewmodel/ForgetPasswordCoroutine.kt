package app.viewmodel

import app.base.parseValue
import app.util.CipherUtil
import app.util.PreferenceManager
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ForgetPasswordRequest
import com.pelnotro.loyalty.data.model.enumeration.Language

suspend fun requestForgetPassword(accessKey: String, isMember: Boolean): Any? {
    // The access key is sent Base64-encoded, never as raw text.
    val encodedKey = CipherUtil.toBase64Encoded(accessKey, false)
    // A missing or unparsable saved language gives null, which falls into the else branch below.
    val language = PreferenceManager.preferences?.getString("KEY_APP_LANGUAGE", null)?.let {
        parseValue(Language::class.java, it)
    }
    return APIManager.forgetPassword(
        ForgetPasswordRequest(
            encodedKey,
            "",
            when (language) {
                Language.EN -> 3
                Language.HK -> 2
                else -> 2
            },
            isMember
        )
    )
}
