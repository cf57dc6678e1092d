/*
 * Handles a server error that comes back from an OTP request for a share. State code 400002
 * resends the currently selected share together with the OTP response held in the captured
 * resources. Any other code, including a null exception, shows the error message in a
 * single-button dialog.
 */
package app.base

import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

class ShareErrorHandler(val owner: ShareBaseFragment, val resources: Resources<RequestOTPResponse>)
    : (ServerDefinedException?) -> Unit {
    override fun invoke(e: ServerDefinedException?) {
        when (e?.stateCode) {
            // this state code resends the share request instead of showing the error
            400002 -> {
                (owner.shareViewModel.getSelectedShare()?.let {
                    // Nothing is resent when no share model is held.
                    owner.sendShareRequest(it, (resources.response as RequestOTPResponse?))
                })
            }
            else -> {
                SingleButtonDialogFragment().apply {
                    // A null exception gives a null message, and the button text is always left
                    // null.
                    arguments = SingleButtonDialogFragmentArgs(message = e?.errorMessage, buttonText = null).toBundle()
                }.show(owner.childFragmentManager, null)
            }
        }
    }

}
