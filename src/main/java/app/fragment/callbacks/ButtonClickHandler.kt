/*
 * Runs one of two button actions, chosen by type when invoked. Type 0 treats the fragment as a
 * DeleteAccountOTPFragment and asks its view model to delete the account, using the entered OTP
 * and the nav-arg answers turned into strings. Any other type treats the fragment as a
 * PointRewardRedeemSuccessFragment and returns to point info. If the fragment does not match its
 * type, the cast throws.
 */
package app.fragment.callbacks

import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.AccountDeletionDeleteAccountRequest
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRewardRedeemSuccessFragment
import app.download.NavigationManager

class ButtonClickHandler(private val fragment: BaseFragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val fragment = fragment as DeleteAccountOTPFragment
                // An empty OTP sends nothing.
                if (fragment.binding.otpInput.getText().isNotEmpty()) {
                    val request = AccountDeletionDeleteAccountRequest(fragment.binding.otpInput.getText(),
                            fragment.navArgs.question1Choices.toString(),
                            fragment.navArgs.question1Answer.toString(),
                            fragment.navArgs.question2Answer.toString(),
                            fragment.navArgs.question3Answer.toString())
                    fragment.viewModel.deleteAccount(request)
                }
            }
            else -> {
                val fragment = fragment as PointRewardRedeemSuccessFragment
                // popBackStack returns false when frag_point_info is not on the back stack; only
                // then does NavigationManager open it anew.
                if (fragment.findNavController().popBackStack(R.id.frag_point_info, false).not()) {
                    NavigationManager.toPointInfo()
                }
            }
        }
    }
}
