/*
 * Shows a one-button dialog with the account deletion message and confirm label when invoked, and
 * passes its dismissal to a DeleteAccountDismissListener bound to the same OTP fragment.
 */
package app.fragment.callbacks

import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountConfirmAction(private val fragment: DeleteAccountOTPFragment) : () -> Unit {
    override fun invoke() {
        SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(
                fragment.getString(R.string.account_delete_alert_delete_message),
                fragment.getString(R.string.account_delete_alert_confirm)
            ).toBundle()
            // Set inside apply, before show, so the listener is in place by the time the dialog
            // can be closed.
            dismissListener = DeleteAccountDismissListener(fragment)
        }.show(fragment.childFragmentManager, null)
    }
}
