package login

import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment

/** After a forget-password code was sent: starts the resend countdown of the OTP screen. */
class ForgetPasswordRetryAction(private val fragment: ForgetPasswordOTPFragment) : () -> Unit {
    override fun invoke() = fragment.startResendCountdown()
}
