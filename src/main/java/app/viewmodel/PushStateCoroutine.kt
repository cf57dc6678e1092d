package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.PushStateRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import retrofit2.Response

suspend fun requestPushState(flag: Boolean): Response<BaseResponse> {
    val memberToken = MemberSession.getMemberToken()
    // With no member token, an empty token string is sent instead of null.
    val request = PushStateRequest(flag, memberToken?.tokenValue ?: "")
    return APIManager.pushState(request)
}

/**
 * The push-state request as a request lambda for APIWrapper.startRequest; [continuation] is unused
 * (always null at the call sites).
 */
class PushStateCoroutine(private val flag: Boolean, private val continuation: Any?) : suspend () -> Response<BaseResponse> {
    override suspend fun invoke(): Response<BaseResponse> = requestPushState(flag)
}
