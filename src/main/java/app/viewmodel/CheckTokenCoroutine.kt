/*
 * Re-validates a saved member token by sending its uid, token value and language, together with
 * this device's id from MemberSession, to the token-check endpoint, returning the Retrofit
 * response.
 */
package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.MemberTokenModel
import com.pelnotro.loyalty.data.api.request.CheckTokenRequest
import com.pelnotro.loyalty.data.api.response.LoginResponse
import retrofit2.Response

suspend fun checkToken(data: MemberTokenModel): Response<LoginResponse> {
    val request = CheckTokenRequest(
        data.uid,
        data.tokenValue,
        MemberSession.getDeviceId(),
        data.language
    )
    return APIManager.checkToken(request)
}
