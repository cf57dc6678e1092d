package app.citi

import com.pelnotro.loyalty.ui.custom.OTPVerificationInput
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment

// Submits the OTP once the input is complete
class StepTwoOtpListener(
    private val fragment: CitiPointConversionStepTwoFragment,
) : OTPVerificationInput.OnFinishInputListener {
    /**
     * The entered code is not passed on, because submitOtp takes no arguments.
     */
    override fun onInputFinished(code: String) {
        fragment.submitOtp()
    }
}
