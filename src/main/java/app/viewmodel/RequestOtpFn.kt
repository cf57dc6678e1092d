package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.AccountDeletionOTPRequest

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
) {
    /**
     * Invoke suspend
     */
    suspend operator fun invoke() =
        APIManager.accountDeletionRequestOtp(AccountDeletionOTPRequest(phone, isDeletion))
}
