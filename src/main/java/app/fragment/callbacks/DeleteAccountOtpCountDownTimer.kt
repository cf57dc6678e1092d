/*
 * Counts down the delete-account OTP window and writes the remaining seconds into the fragment's
 * countdown text on each tick. When time runs out, it switches the toolbar to a back arrow and
 * registers a back-press callback tied to the fragment. It then shows the resend button and hides
 * the verify button and the countdown.
 */
package app.fragment.callbacks

import android.os.CountDownTimer
import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountOtpCountDownTimer(
    val deleteAccountOtpFragment: DeleteAccountOTPFragment
) : CountDownTimer(0x493E0, 0x3E8) {
        override fun onFinish() {
            this.deleteAccountOtpFragment.binding.toolbar.leading = AppToolbar.Leading.BACK
            val activity = this.deleteAccountOtpFragment.activity
            activity?.let {
                val onBackPressedDispatcher = it.onBackPressedDispatcher
                // The callback is added only while the fragment has an activity. Because the
                // fragment is passed as lifecycle owner, the callback is removed when the fragment
                // is destroyed.
                val onBackPressedCallback = DeleteAccountBackCallback(this.deleteAccountOtpFragment)
                onBackPressedDispatcher.addCallback(
                    this.deleteAccountOtpFragment,
                    onBackPressedCallback
                )
            }
            this.deleteAccountOtpFragment.binding.resendButton.showIfNotVisible()
            this.deleteAccountOtpFragment.binding.verifyButton.setGone()
            this.deleteAccountOtpFragment.binding.countDownText.setInvisible()
            this.deleteAccountOtpFragment.countDownTimer?.cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 59999 ms left shows as 59.
            this.deleteAccountOtpFragment.binding.countDownText.text =
                this.deleteAccountOtpFragment.getString(R.string.otp_count_down).format((millisUntilFinished / 1000).toInt())
        }
    }
