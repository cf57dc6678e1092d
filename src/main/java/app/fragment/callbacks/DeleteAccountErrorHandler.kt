/*
 * Turns a failed account deletion into a one-button dialog showing the server's error message,
 * with DismissNavigateBackDefault handling its dismissal.
 */
package app.fragment.callbacks

import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountErrorHandler(
    private val fragment: DeleteAccountOTPFragment
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A null input gives a dialog with a null message, while a non-null value of any other
        // type throws ClassCastException.
        val error = it as ServerDefinedException?
        SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(error?.errorMessage, null).toBundle()
            dismissListener = DismissNavigateBackDefault(this)
        }.show(fragment.childFragmentManager, null)
    }
}
