/*
 * Turns each page the e-gifting payment web view starts loading into view-model state, dialogs or
 * navigation. onBindActivity sets up back handling for some payment methods and installs a
 * web-view listener. onPageStarted checks the URL against the payment paths in a fixed order:
 * success marks the shared PaymentViewModel and shows a result dialog later, while suspension and
 * unconfirmed pages show a dialog that pops the back stack when closed. The pageLoaded and
 * actionPending flags link that listener to sendPaymentAction. showCancelDialog replaces the base
 * cancel flow with one chosen by payment method.
 */
package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.MemberSession
import app.ui.helpers.logJson
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment
import app.viewmodel.EGiftingViewModel
import app.viewmodel.PaymentViewModel
import java.util.Timer
import java.util.TimerTask

class EGiftingPaymentWebViewFragment : PaymentWebViewFragment() {

    /**
     * Scoped to the nested e-gifting navigation graph, so every fragment using this graph scope
     * shares the same PaymentViewModel instance.
     */
    private val paymentViewModel by navGraphViewModels<PaymentViewModel>(R.id.nested_nav_event_egifting)

    /** Set once a page has started loading. */
    var pageLoaded = false

    /** Set when a payment result page was reached, so back sends the payment action. */
    var actionPending = false

    companion object {
        /**
         * Loads the action request only when both flags are set. actionPending is cleared before
         * the load, so further back presses do nothing until another outcome page sets it again.
         */
        fun sendPaymentAction(fragment: EGiftingPaymentWebViewFragment) {
            if (fragment.actionPending && fragment.pageLoaded) {
                fragment.actionPending = false
                // If the system property is not set, getProperty returns the given default.
                val baseUrl = System.getProperty("loyalty.host.main", "https://api.store.example")
                // A trailing slash is added only when missing, so a base of "h" and a base of "h/"
                // both give "h/Payment/Action?...". The base headers are copied into a new
                // LinkedHashMap for this request.
                fragment.binding.webView.loadUrlWithHeaders(
                    (if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/") +
                            "Payment/Action" + "?paymentRef=" + MemberSession.paymentRef + "&code=120003",
                    LinkedHashMap(APIManager.provideBaseHeaderMap())
                )
            }
        }
    }

    val eGiftingViewModel by navGraphViewModels<EGiftingViewModel>(R.id.nested_nav_event_egifting)

    override fun onBindActivity() {
        super.onBindActivity()
        // The method is uppercased before matching, so "payme" matches "PAYME". A null method
        // gives a null value that is not in the list, so the extra back handling is skipped.
        if(listOf("ALIPAYHK", "PAYME").contains(eGiftingViewModel.paymentMethod?.uppercase())) {
            // Registered after the base class's blocking callback, so back sends the payment action.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { sendPaymentAction(this@EGiftingPaymentWebViewFragment) }
            binding.viewAppToolbar.setLeading(AppToolbar.Leading.BACK)
            // The toolbar back button runs the same guarded action as the system back button.
            binding.viewAppToolbar.setEventAction(AppToolbarEvent.BACK) { sendPaymentAction(this) }
        }
        binding.webView.webViewListener = object : AppWebView.WebViewListener {
            override fun onPageStarted(url: String) {
                logJson("onPageStarted url: $url", this@EGiftingPaymentWebViewFragment)
                // This flag is set for every page, not only for outcome pages, so after the first
                // load the back action depends only on actionPending.
                pageLoaded = true
                // Payment success
                if (WebPath.PaymentSuccess.inside(url) || WebPath.PaymentOctopusAlipaySuccess.inside(url)) {
                    // Reset step
                    paymentViewModel.step = 0

                    // Both flags are set together here, and only on a success page.
                    paymentViewModel.isSuccess = true
                    paymentViewModel.isComplete = true

                    // The listener is registered again each time a success page starts, under the
                    // same request key.
                    // Leaves the payment page once the result dialog is closed.
                    setFragmentResultListener("REQUEST_KEY_E_GIFTING_PAYMENT_SUCCESS") { _, _ ->
                        findNavController().popBackStack()
                    }

                    fun showPaymentResult() {
                        PaymentResultDialogFragment().show(parentFragmentManager, "")
                    }

                    // Checks every 200 ms from now on and shows the dialog once, on the main
                    // thread, as soon as the fragment is resumed; a removed fragment stops it.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // When the fragment has no activity, runOnUiThread is never called,
                            // and the elvis branch cancels the timer.
                            activity?.runOnUiThread {
                                if (!isAdded) {
                                    timer.cancel()
                                } else if (isResumed && !isStateSaved) {
                                    timer.cancel()
                                    showPaymentResult()
                                }
                            } ?: timer.cancel()
                        }
                    }, 0, 200)
                } else if (WebPath.PaymentErrorForceLogout.inside(url)) {
                    // This return skips the actionPending assignment at the end, so a forced
                    // logout does not enable the back action.
                    showDuplicateLoginDialog()
                    return
                } else if (WebPath.PaymentSuspension.inside(url)) {
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(
                            this@EGiftingPaymentWebViewFragment.getString(R.string.payment_suspension),
                            this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                            false
                        ).toBundle()
                        // Closing this dialog pops the payment page. The return below keeps
                        // actionPending unchanged.
                        dismissListener = leaveOnDismiss()
                    }.show(childFragmentManager, null)
                    return
                } else if(WebPath.PaymentError120005.inside(url)) {
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(
                            this@EGiftingPaymentWebViewFragment.getString(R.string.payment_suspension),
                            this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                            false
                        ).toBundle()
                        // This branch matches a different path but shows the same dialog and
                        // dismissal as the branch above.
                        dismissListener = leaveOnDismiss()
                    }.show(childFragmentManager, null)
                    return
                } else if(WebPath.PaymentError.inside(url) || WebPath.PaymentOctopusAlipayError.inside(url) || WebPath.PaymentSpiralFail.inside(url)) {
                    // This branch has no return, so control reaches the actionPending assignment
                    // below.
                    smartPaymentVm.paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
                } else if (WebPath.PaymentUnConfirmed.inside(url)) {
                    // The unconfirmed page also falls through, so closing its dialog leaves the
                    // page and the back action is enabled.
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(
                            this@EGiftingPaymentWebViewFragment.getString(R.string.payment_order_unconfirmed),
                            this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                            false
                        ).toBundle()
                        dismissListener = leaveOnDismiss()
                    }.show(childFragmentManager, null)
                } else {
                    // The "result.htm" match ignores case. Pages that match it keep their toolbar
                    // unchanged.
                    if(!url.orEmpty().contains("result.htm", true)) {
                        // Unlike the uppercase check in onBindActivity, this compares against the
                        // enum values exactly.
                        if(!(eGiftingViewModel.paymentMethod == PaymentMethod.AliPay.value || eGiftingViewModel.paymentMethod == PaymentMethod.PayMe.value)) {
                            binding.viewAppToolbar.setLeading(AppToolbar.Leading.NONE)
                        }
                    }
                    // Non-outcome pages return early and leave actionPending as it was.
                    return
                }
                // Only pages that reached a payment outcome allow the pending action
                actionPending = true
            }

            override fun onPageError(error: String) {
            }

            override fun onPageFinished(url: String) {
                // Once either of these pages finishes loading, the web view is replaced with a
                // blank page.
                if (WebPath.PaymentSpiralFail.inside(url) || WebPath.PaymentOctopusAlipaySuccess.inside(url)) {
                    binding.webView.loadUrl("about:blank")
                }
            }
        }
    }

    /** Leaving the dialog leaves the payment page. */
    private fun leaveOnDismiss() = object : SingleButtonDialogFragment.DismissListener {
        // leaveOnDismiss builds a new listener on each call, one for each dialog.
        override fun onDismiss() {
            findNavController().popBackStack()
        }
    }

    /**
     * True when the method contains the PayMe value as a substring, ignoring case. A null method
     * gives false.
     */
    fun isPayMePayment(): Boolean {
        return eGiftingViewModel.paymentMethod?.contains(
            PaymentMethod.PayMe.value,
            ignoreCase = true
        ) ?: false
    }

    override fun showCancelDialog() {
        // The first branch is case-sensitive and the second is not. So "ALIPAYHK" and "octopus"
        // both get the Octopus cancel text, while "alipayhk" falls to the else branch.
        var errorMessage: String = when {
            eGiftingViewModel.paymentMethod.equals("ALIPAYHK") -> {
                getString(R.string.checkout_octopus_cancel)
            }
            eGiftingViewModel.paymentMethod.equals("OCTOPUS", ignoreCase = true) -> {
                getString(R.string.checkout_octopus_cancel)
            }
            else -> {
                getString(R.string.kakao_payment_error)
            }
        }
        // For Octopus, the cancel text goes into the previous back-stack entry under
        // "payment_result" before the pop, so the screen below can read it.
        if (eGiftingViewModel.paymentMethod.equals("OCTOPUS", ignoreCase = true)) {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "payment_result",
                this@EGiftingPaymentWebViewFragment.getString(R.string.checkout_octopus_cancel)
            )
            findNavController().popBackStack()
        }
        if(eGiftingViewModel.paymentMethod.equals("ALIPAYHK")) {
            // Runs only when a payment reference exists. It asks the view model to cancel that
            // reference and then clears it from the session.
            MemberSession.paymentRef?.let {
                eGiftingViewModel.cancelPayment(it)
                MemberSession.setPaymentRef(null)
            }
        }

        SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(
                errorMessage,
                this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                false
            ).toBundle()
            dismissListener = object :
                SingleButtonDialogFragment.DismissListener {
                override fun onDismiss() {
                    // Octopus is skipped here because the pop already happened above, so closing
                    // the dialog pops only for the other methods.
                    if (!eGiftingViewModel.paymentMethod.equals("OCTOPUS", ignoreCase = true)) {
                        findNavController().popBackStack()
                    }
                }
            }
        }.show(childFragmentManager, null)
    }
}
