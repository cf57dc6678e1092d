package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.MemberTokenModel
import com.pelnotro.loyalty.data.api.request.CheckTokenRequest

/**
 * The device id comes from the current session, not from the token model.
 */
suspend fun checkToken(data: MemberTokenModel): Any? {
    val request = CheckTokenRequest(
        data.UID,
        data.tokenValue,
        MemberSession.getDeviceId(),
        data.language
    )
    return APIManager.checkToken(request)
}
