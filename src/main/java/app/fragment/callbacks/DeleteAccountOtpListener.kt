/*
 * Starts the account deletion request once the OTP input is complete, packing the entered code
 * with the survey answers from the fragment's navigation arguments and running
 * deleteAccountCoroutine through the view model's deleteAccountWrapper.
 */
package app.fragment.callbacks

import app.viewmodel.deleteAccountCoroutine
import com.pelnotro.loyalty.data.api.request.AccountDeletionDeleteAccountRequest
import com.pelnotro.loyalty.ui.custom.OTPVerificationInput
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountOtpListener(private val fragment: DeleteAccountOTPFragment) : OTPVerificationInput.OnFinishInputListener {
    override fun onInputFinished(code: String) {
        val viewModel = fragment.viewModel
        // If any of these navigation arguments is null, toString turns it into the text "null"
        // rather than failing.
        val request = AccountDeletionDeleteAccountRequest(
            code,
            fragment.navArgs.question1Choices.toString(),
            fragment.navArgs.question1Answer.toString(),
            fragment.navArgs.question2Answer.toString(),
            fragment.navArgs.question3Answer.toString()
        )
        viewModel.deleteAccountWrapper.startRequest {
            deleteAccountCoroutine(request)
        }
    }
}
