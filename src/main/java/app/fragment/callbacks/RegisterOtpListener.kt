/*
 * Passes the completed OTP code straight to the registration fragment's submitSmsCode, so
 * submission starts as soon as input finishes.
 */
package app.fragment.callbacks

import com.pelnotro.loyalty.ui.custom.OTPVerificationInput
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpListener(private val fragment: RegisterOTPFragment) : OTPVerificationInput.OnFinishInputListener {
    override fun onInputFinished(code: String) {
        fragment.submitSmsCode(code)
    }
}
