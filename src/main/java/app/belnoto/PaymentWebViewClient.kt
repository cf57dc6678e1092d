/*
 * Reacts to the payment web view's page loads by matching each started URL against known web paths
 * and acting on the fragment that owns the view. The matching path decides the step: navigating to
 * the result screen, forcing logout, showing a single-button dialog, or raising the error dialog
 * through the view model. Other pages only adjust the toolbar's leading control, page errors go to
 * the fragment, and finished loads are ignored.
 */
package app.belnoto

import app.callbacks.SingleButtonDialogFragmentArgs
import app.ui.helpers.logJson
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment

/** The dialog's close handling, under the name this page uses. */
private var SingleButtonDialogFragment.onButtonClick: SingleButtonDialogFragment.DismissListener?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }

class PaymentWebViewClient(
    private val fragment: ElvaToPaymentWebViewFragment
) : AppWebView.WebViewListener {

    override fun onPageStarted(url: String) {
        logJson("ElvaToPaymentWebViewFragment onPageStarted url: $url", this)
        // Set on every page start, before any path is matched, so even unrecognised pages count as
        // handled.
        fragment.isHandled = true

        // Branches are tried top to bottom and the first match wins, so a URL fitting several
        // paths takes the earliest branch's action.
        when {
            WebPath.PaymentSuccess.inside(url) || WebPath.PaymentOctopusAlipaySuccess.inside(url) -> {
                fragment.isPaymentResultReceived = true
                val paymentType = fragment.args.paymentType
                // The cast throws if the bridge holds anything but a Bundle, so the bridge must be
                // filled before a success page loads.
                val bridgeData = fragment.bridge.value as Bundle
                fragment.findNavController().navigate(PaymentWebViewToPaymentResultAction(paymentType, bridgeData))
            }

            WebPath.PaymentErrorForceLogout.inside(url) -> {
                fragment.forceLogout()
            }

            // Suspension and error 120005 show the dialog but leave isPaymentResultReceived
            // untouched, unlike the success, error and unconfirmed branches.
            WebPath.PaymentSuspension.inside(url) || WebPath.PaymentError120005.inside(url) -> {
                val dialog = SingleButtonDialogFragment()
                dialog.arguments = SingleButtonDialogFragmentArgs(
                    fragment.getString(R.string.payment_suspension),
                    fragment.getString(R.string.citi_points_conversion_confirm)
                ).toBundle()
                // This listener is given the dialog itself, while the unconfirmed branch's
                // listener is given the fragment.
                dialog.onButtonClick = SuspensionDialogListener(dialog)
                dialog.show(
                    fragment.getChildFragmentManager(),
                    null
                )
            }

            WebPath.PaymentError.inside(url) || WebPath.PaymentOctopusAlipayError.inside(url) || WebPath.PaymentSpiralFail.inside(url) -> {
                fragment.getViewModel().paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
                fragment.isPaymentResultReceived = true
            }

            WebPath.PaymentUnConfirmed.inside(url) -> {
                val dialog = SingleButtonDialogFragment()
                dialog.arguments = SingleButtonDialogFragmentArgs(
                    fragment.getString(R.string.payment_order_unconfirmed),
                    fragment.getString(R.string.citi_points_conversion_confirm)
                ).toBundle()
                dialog.onButtonClick = UnconfirmedDialogListener(fragment)
                dialog.show(
                    fragment.getChildFragmentManager(),
                    null,
                )
                fragment.isPaymentResultReceived = true
            }

            else -> {
                // The match ignores case, so any URL containing result.htm in any letter case
                // removes the toolbar's leading control.
                val isResultScreen = url?.contains("result.htm", true) == true
                when {
                    isResultScreen -> {
                        fragment.binding.viewAppToolbar.setLeading(AppToolbar.Leading.NONE)
                    }

                    else -> {
                        val paymentMethod = fragment.paymentMethod
                        // Only AliPay and PayMe keep their current leading control; every other
                        // method loses it on pages that are not the result screen.
                        when (paymentMethod) {
                            is PaymentMethod.AliPay, is PaymentMethod.PayMe -> Unit
                            else -> fragment.binding.viewAppToolbar.setLeading(AppToolbar.Leading.NONE)
                        }
                    }
                }
            }
        }
    }

    override fun onPageError(errMsg: String) {
        fragment.handlePageError(errMsg)
    }

    override fun onPageFinished(url: String) {}

}
