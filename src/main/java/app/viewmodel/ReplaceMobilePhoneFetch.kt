package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ReplaceMobilePhoneRequest
import app.download.AesCipher

/**
 * PIN and phone are encrypted, while the code is sent as given.
 */
suspend fun replaceMobilePhoneFetch(pin: String, mobilePhone: String, verificationCode: String) = ReplaceMobilePhoneRequest(
    AesCipher.encrypt(pin, false),
    AesCipher.encrypt(mobilePhone, false),
    verificationCode
).run {
    APIManager.replaceMobilePhone(this)
}
