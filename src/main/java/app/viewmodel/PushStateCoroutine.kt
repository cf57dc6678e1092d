package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.PushStateRequest

suspend fun requestPushState(flag: Boolean): Any? {
    val memberToken = MemberSession.getMemberToken()
    // With no member token, an empty token string is sent instead of null.
    val request = PushStateRequest(flag, memberToken?.tokenValue ?: "")
    return APIManager.pushState(request)
}
