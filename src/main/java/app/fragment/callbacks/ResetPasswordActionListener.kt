package app.fragment.callbacks

import androidx.fragment.app.DialogFragment
import app.navigation.findNavController
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment

/**
 * Button of the reset-password success dialog: closes the dialog and leaves the OTP screen, so the
 * member signs in with the new password. [resources] is the reset result the dialog reports.
 */
class ResetPasswordActionListener(
    val resources: Resources<*>,
    private val dialogFragment: DialogFragment,
    private val fragment: ForgetPasswordOTPFragment
) : SingleButtonDialogFragment.ActionListener {
    override fun onAction() {
        dialogFragment.dismiss()
        fragment.findNavController().popBackStack()
    }
}
