package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.response.BaseResponse
import retrofit2.Response

/**
 * Calls the logout endpoint with no request body.
 */
suspend fun logoutFetch() = APIManager.logout()

/** [logoutFetch] as a request object for APIWrapper.startRequest; the arguments are unused. */
class LogoutFetch(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<BaseResponse> {
    override suspend fun invoke(): Response<BaseResponse> = logoutFetch()
}
