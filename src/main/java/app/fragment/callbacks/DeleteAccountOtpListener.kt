package app.fragment.callbacks

import app.viewmodel.DeleteAccountCoroutine
import com.pelnotro.loyalty.data.api.request.AccountDeletionDeleteAccountRequest
import com.pelnotro.loyalty.ui.custom.OTPVerificationInput
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountOtpListener(private val fragment: DeleteAccountOTPFragment) : OTPVerificationInput.OnFinishInputListener {
    override fun onInputFinished(code: String) {
        val viewModel = fragment.viewModel
        // Missing nav args become the text "null", because toString on a null value returns
        // "null".
        val request = AccountDeletionDeleteAccountRequest(
            code,
            fragment.navArgs.redirectTo.toString(),
            fragment.navArgs.email.toString(),
            fragment.navArgs.mobile.toString(),
            fragment.navArgs.issuerDate.toString()
        )
        // The deletion request starts as soon as the full code is entered.
        viewModel.deleteAccountWrapper.startRequest(
            block = DeleteAccountCoroutine(request, null)
        )
    }
}
