/*
 * Handles a result delivered to a fragment, routed by kind. Kind 0 reacts to the pick-up date
 * dialog, and any other kind hands a delete-account response to the main activity.
 */
package app.ui.callbacks

import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment
import app.fragment.callbacks.DeleteAccountConfirmAction
import app.ui.dialog.AppDialogResult as DialogResult

class FragmentResultHandler(
    private val target: BaseFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as SelectPickUpDateFragment
                val it = o as DialogResult
                // This flag is set whatever the user chose, before the cart update starts.
                fragment.parentFragmentManager.setFragmentResult("applyAddressResult", bundleOf("applyAddressShown" to true))
                // Only Confirmed submits with true; a dismissal or any other result submits with
                // false.
                when (it) {
                    is DialogResult.Confirmed -> {
                        fragment.submitCartUpdate(true)
                    }
                    else -> {
                        fragment.submitCartUpdate(false)
                    }
                }
                Unit
            }
            else -> {
                val fragment = target as DeleteAccountOTPFragment
                val resources = o as Resources<*>
                // With no main activity attached, the response is dropped and
                // DeleteAccountConfirmAction is never built.
                fragment.mainActivity?.let { it.handleRestfulAPIResponse(resources, onSuccess = DeleteAccountConfirmAction(fragment)) }
            }
        }
    }
}
