package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ReplaceMobilePhoneRequest
import app.download.AesCipher

/**
 * Phone and password are encrypted, while the code is sent as given.
 */
suspend fun replaceMobilePhoneFetch(mobilePhone: String, password: String, verificationCode: String) = ReplaceMobilePhoneRequest(
    AesCipher.encrypt(mobilePhone, false).orEmpty(),
    AesCipher.encrypt(password, false).orEmpty(),
    verificationCode
).run {
    APIManager.replaceMobilePhone(this)
}
