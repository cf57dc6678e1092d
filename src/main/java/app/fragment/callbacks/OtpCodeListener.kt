package app.fragment.callbacks

import com.pelnotro.loyalty.ui.custom.OTPVerificationInput

/**
 * OTP input listener of the mobile-update screen: a finished input is reported as a completed
 * code.
 */
interface OtpCodeListener : OTPVerificationInput.OnFinishInputListener {
    fun onOtpCompleted(otp: String?)

    fun onOtpError(otp: String?)

    override fun onInputFinished(text: String) = onOtpCompleted(text)
}
