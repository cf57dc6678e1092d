package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.AccountDeletionOTPRequest
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Request otp
 *
 * @property phone String
 * @property isDeletion Boolean
 * @constructor
 */
class RequestOtpFn(
    private val phone: String,
    private val isDeletion: Boolean
) : suspend () -> Response<ResponseBody> {
    /**
     * Invoke suspend
     */
    override suspend operator fun invoke(): Response<ResponseBody> =
        APIManager.accountDeletionRequestOtp(AccountDeletionOTPRequest(phone, isDeletion))
}
