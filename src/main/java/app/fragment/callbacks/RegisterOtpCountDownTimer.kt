/*
 * Counts down the register OTP window and shows the remaining whole seconds on each tick. When it
 * ends, it shows the OTP view and clears the fragment's timerActive flag.
 */
package app.fragment.callbacks

import android.os.CountDownTimer

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpCountDownTimer(
    val registerOtpFragment: RegisterOTPFragment
) : CountDownTimer(0x493E0, 0x3E8) {
        override fun onFinish() {
            registerOtpFragment.showOtpView()
            registerOtpFragment.timerActive = false
        }

        override fun onTick(millisUntilFinished: Long) {
            registerOtpFragment.binding.countDownText.text =
                registerOtpFragment.getString(R.string.otp_count_down).format((millisUntilFinished / 1000).toInt())
        }
    }
