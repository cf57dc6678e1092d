package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ReplaceEmailAndOctopusNoRequest
import app.download.AesCipher
import app.download.MemberSession

/**
 * Email and phone are encrypted, while the Octopus number and the code are sent as given. The
 * member id is read when the call runs.
 */
suspend fun replaceEmailAndOctopusNoFetch(email: String, octopusNo: String, mobilePhone: String, verificationCode: String) = ReplaceEmailAndOctopusNoRequest(
    AesCipher.encrypt(email, false),
    octopusNo,
    AesCipher.encrypt(mobilePhone, false),
    verificationCode,
    MemberSession.memberId()
).run {
    APIManager.replaceEmailAndOctopusNo(this)
}
