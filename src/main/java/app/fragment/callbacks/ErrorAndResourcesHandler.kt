/*
 * Reacts to a request outcome in one of three fragments, chosen by the kind given at construction.
 * Kinds 0 and 1 show the server error in a one-button dialog. Other kinds pass a Resources result
 * to the main activity's handleRestfulAPIResponse, with SuccessBindAction kind 2 as the success
 * step. The fragment and argument casts must match the kind, or invoke throws ClassCastException.
 */
package app.fragment.callbacks

import app.base.BaseFragment
import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment
import dratetec.SingleButtonDismissListener

/**
 * Kind 0 needs a RegisterOTPFragment, kind 1 a PromoDetailFragment and any other kind a
 * ElvaToMyFavouriteFragment. The argument type follows the kind.
 */
class ErrorAndResourcesHandler(private val fragment: BaseFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
        0 -> {
                val fragment = this.fragment as RegisterOTPFragment
                val it = it as ServerDefinedException?
                with(fragment) {
                    // showOtpView runs only while timerActive is false, but the error dialog is
                    // shown either way.
                    if (timerActive.not()) {
                        showOtpView()
                    }
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(it?.errorMessage, null).toBundle()
                    }.show(childFragmentManager, null)
                }
            }
        1 -> {
                val fragment = this.fragment as PromoDetailFragment
                val it = it as ServerDefinedException?
                with(fragment) {
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(it?.errorMessage, null).toBundle()
                        // Unlike the kind 0 branch, this dialog gets SingleButtonDismissListener
                        // for its dismissal.
                        dismissListener = SingleButtonDismissListener(this)
                    }.show(childFragmentManager, null)
                }
            }
        else -> {
                val fragment = this.fragment as ElvaToMyFavouriteFragment
                val resources = it as Resources<*>?
                with(fragment) {
                    // With no main activity nothing happens, and when one is present a null
                    // resources throws NullPointerException at the !!.
                    mainActivity?.let { activity ->
                        activity.handleRestfulAPIResponse(resources!!, onSuccess = SuccessBindAction(2, resources, fragment))
                    }
                }
            }
        }
    }
}
