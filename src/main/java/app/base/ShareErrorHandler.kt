package app.base

import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

class ShareErrorHandler(val owner: ShareBaseFragment, val resources: Resources)
    : (ServerDefinedException?) -> Unit? {
    override fun invoke(e: ServerDefinedException?): Unit? {
        // A null exception has no state code, so it falls through to the error dialog with a null
        // message.
        return when (e?.stateCode) {
            // this state code resends the share request instead of showing the error
            400002 -> {
                (owner.shareViewModel.shareModel?.let {
                    // Returns null without resending anything when no share model is held.
                    owner.sendShareRequest(it, (resources.response as RequestOTPResponse?))
                })
            }
            else -> {
                SingleButtonDialogFragment().apply {
                    arguments = SingleButtonDialogFragmentArgs(errorMessage = e?.errorMessage).toBundle()
                }.show(owner.childFragmentManager, null)
            }
        }
    }

}
