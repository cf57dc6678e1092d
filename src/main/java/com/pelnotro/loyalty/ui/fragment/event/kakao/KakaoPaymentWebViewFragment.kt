/*
 * Adapts the shared payment web view to the Kakao event flow, and its behaviour depends on the
 * payment method held in a view model scoped to the nested Kakao navigation graph. Binding adds
 * back handling for AliPay and PayMe, a page listener for every method and a request interceptor
 * for credit card only. Setup observes the redeem exchange result. Cancelling shows a one-button
 * dialog whose message and back navigation depend on the method.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.callbacks.SingleButtonDialogFragmentArgs
import app.ui.callbacks.ActionBackCallback
import app.ui.callbacks.NavigationAction
import callbacks.RequestInterceptor
import callbacks.setRequestInterceptor
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment
import kakao.ui.KakaoPaymentWebViewClient
import kakao.ui.ResourceObserver
import kakao.WebToolbarHelper
import app.viewmodel.RedemptionViewModel

class KakaoPaymentWebViewFragment: PaymentWebViewFragment() {

    /**
     * Returns true only when the shared view model holds PaymentMethod.PayMe.
     */
    override fun isPayMeMethod(): Boolean = paymentViewModel.paymentMethod is PaymentMethod.PayMe

    override fun onBindActivity() {
        super.onBindActivity()

        // Only AliPay and PayMe replace back handling, with the system back button and the toolbar
        // back icon both going through one WebToolbarHelper. The callback is tied to the view
        // lifecycle, so it is removed along with the view.
        when (paymentViewModel.paymentMethod) {
            is PaymentMethod.AliPay, is PaymentMethod.PayMe -> {
                WebToolbarHelper(this).apply {
                    requireActivity().onBackPressedDispatcher
                        .addCallback(viewLifecycleOwner, ActionBackCallback(this))

                    binding.viewAppToolbar.leading = AppToolbar.Leading.BACK
                    binding.viewAppToolbar.setEventAction(AppToolbarEvent.BACK, NavigationAction(this@KakaoPaymentWebViewFragment, 1))
                }
            }
            else -> {
                //No Action
            }
        }

        // Every payment method gets the Kakao page listener, which is assigned through the private
        // extension at the end of this file.
        binding.webView.setWebViewListener(KakaoPaymentWebViewClient(this))

        // Request interception is added only for credit card payments.
        if (paymentViewModel.paymentMethod is PaymentMethod.CreditCard) {
            binding.webView.setRequestInterceptor(RequestInterceptor(this))
        }
    }

    override fun onSetupViews() {
        super.onSetupViews()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so results
        // never reach a binding that no longer exists.
        paymentViewModel.redeemExchangeWrapper.observable.observe(
            viewLifecycleOwner,
            ResourceObserver(this, 0)
        )
    }

    override fun showCancelDialog() {
        // AliPay and Octopus share the Octopus cancel text, and every other method, such as PayMe
        // or credit card, gets the generic Kakao payment error.
        val errMsg = when (paymentViewModel.paymentMethod) {
            PaymentMethod.AliPay, PaymentMethod.Octopus -> requireContext().getString(R.string.checkout_octopus_cancel)
            else -> requireContext().getString(R.string.kakao_payment_error)
        }

        // For Octopus, the cancel text is handed back under the key payment_result in the previous
        // entry's saved state, and this screen is popped at once. A null previous entry skips the
        // hand-off but still pops.
        if (paymentViewModel.paymentMethod == PaymentMethod.Octopus) {
            findNavController().apply {
                previousBackStackEntry?.run {
                    savedStateHandle.set("payment_result", getString(R.string.checkout_octopus_cancel))
                }

                popBackStack()
            }
        }

        SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(
                message = errMsg,
                buttonText = this@KakaoPaymentWebViewFragment.getString(R.string.common_confirm),
            ).toBundle()

            dismissListener = object : SingleButtonDialogFragment.DismissListener {
                override fun onDismiss() {
                    // Octopus already popped before the dialog was shown, so only the other
                    // methods pop when it is dismissed.
                    if (paymentViewModel.paymentMethod != PaymentMethod.Octopus) {
                        findNavController().popBackStack()
                    }
                }
            }
        }.show(childFragmentManager, null)
    }

    /**
     * Scoped to the nested Kakao graph, so fragments in that graph that ask with this scope share
     * one instance and its payment method.
     */
    internal val paymentViewModel: RedemptionViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    /** The same shared view model, under the name the redeem result helpers use. */
    val redeemViewModel get() = paymentViewModel

    /** Set once the payment page has loaded. */
    var hasLoaded = false

    /** Set once the payment page has reached a success, error or unconfirmed result. */
    var isPaymentPageHandled = false

    /** A payment error that forces a new login, like a duplicate login. */
    fun showForceLogoutDialog() = showDuplicateLoginDialog()

    /** A payment page that fails to load shows the payment error dialog. */
    fun handlePageError(url: String?) {
        // The page is marked as handled before the error dialog type is raised. The url argument
        // is not read.
        isPaymentPageHandled = true
        smartPaymentVm.paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/**
 * Wraps the assignment of the listener property in a call that can only be used within this file.
 */
private fun AppWebView.setWebViewListener(listener: AppWebView.WebViewListener) {
    webViewListener = listener
}
