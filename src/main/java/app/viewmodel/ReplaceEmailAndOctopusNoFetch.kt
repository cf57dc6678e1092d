package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ReplaceEmailAndOctopusNoRequest
import app.download.AesCipher
import app.download.MemberSession

/**
 * Email and password are encrypted, while the Octopus number and its check digit are sent as
 * given. The device id is read when the call runs.
 */
suspend fun replaceEmailAndOctopusNoFetch(email: String, octopusNo: String, password: String, octopusDigitCode: String?) = ReplaceEmailAndOctopusNoRequest(
    AesCipher.encrypt(email, false).orEmpty(),
    octopusNo,
    AesCipher.encrypt(password, false).orEmpty(),
    octopusDigitCode,
    MemberSession.getUniqueDeviceId()
).run {
    APIManager.replaceEmailAndOctopusNo(this)
}
