package app.fragment.callbacks

import android.os.CountDownTimer
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment

/**
 * Resend countdown of the reset-password OTP screen: 300 s in one-second ticks. Each tick shows the
 * whole seconds left on the resend button; at the end the button is enabled again.
 */
class ResendCountdownTimer(private val fragment: ForgetPasswordOTPFragment) : CountDownTimer(300_000, 1_000) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.binding.btnResend.text =
            fragment.getString(R.string.resetpassword_resend_code_sec).format((millisUntilFinished / 1000).toInt())
    }

    override fun onFinish() {
        fragment.binding.btnResend.isEnabled = true
        fragment.binding.btnResend.text = fragment.getString(R.string.resetpassword_resend_code)
    }
}
