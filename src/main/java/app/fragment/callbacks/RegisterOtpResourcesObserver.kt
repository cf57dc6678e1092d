/*
 * Reacts to the send-code result of the register OTP screen through the fragment's handleResponse
 * and its send-SMS-code wrapper.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpResourcesObserver(private val fragment: RegisterOTPFragment) : Observer<Resources<BaseResponse>?> {
    override fun onChanged(value: Resources<BaseResponse>?) {
        // A null value throws. Errors go to the kind 0 handler; once the code is sent, the resend
        // countdown starts.
        fragment.handleResponse(value!!, fragment.registerViewModel.sendSmsCodeWrapper,
                RegisterErrorOrFavouriteAction(fragment, 0), action = {
            with(fragment) {
                // Resend is hidden while next and the countdown text show, until the timer ends.
                binding.resendButton.setGone()
                binding.nextButton.showIfNotVisible()
                binding.resendText.showIfNotVisible()
                // Cancelling the old timer first stops two countdowns from running at once after a
                // resend.
                countDownTimer?.cancel()
                countDownTimer = RegisterOtpCountDownTimer(this).start()
                timerActive = true
            }
        })
    }
}
