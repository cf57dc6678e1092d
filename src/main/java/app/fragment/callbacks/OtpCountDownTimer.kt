package app.fragment.callbacks

import android.os.CountDownTimer
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment

/**
 * Resend countdown of the mobile-update OTP screen: 300 s in one-second ticks. At the end the
 * screen goes back to its resend state.
 */
class OtpCountDownTimer(private val fragment: UpdateProfileOTPFragment) : CountDownTimer(300_000, 1_000) {
    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds, truncated: 59,800 ms shows as 59.
        fragment.binding.countDownText.text =
            fragment.getString(R.string.otp_count_down).format((millisUntilFinished / 1000).toInt())
    }

    override fun onFinish() {
        fragment.setupViews()
    }
}
