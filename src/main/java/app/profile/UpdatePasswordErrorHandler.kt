/*
 * Shows a single-button dialog with the server's error message after a failed password update,
 * attaching a dismiss listener only for one state code.
 */
package app.profile

import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.profile.UpdatePasswordFragment
import app.callbacks.SingleButtonDialogFragmentArgs

class UpdatePasswordErrorHandler(val fragment: UpdatePasswordFragment) :
    (ServerDefinedException?) -> Unit {
    override fun invoke(serverDefinedException: ServerDefinedException?) {
        val dialogFragment = SingleButtonDialogFragment()
        // A null exception still shows the dialog, with a null message.
        dialogFragment.arguments = SingleButtonDialogFragmentArgs(
            serverDefinedException?.errorMessage,
            null
        ).toBundle()
        // State code 100001 gets its own close handling
        if (serverDefinedException?.stateCode == 100001) {
            dialogFragment.dismissListener = DialogDismissListener(dialogFragment)
        }
        dialogFragment.show(fragment.childFragmentManager, null)
    }
}
