package com.pelnotro.loyalty.ui.fragment.elvato.cart

import app.belnoto.PaymentCancelAction as EStampNavigationAction
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.callbacks.ActionBackCallback
import callbacks.RequestInterceptor
import callbacks.setRequestInterceptor
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType
import com.pelnotro.loyalty.databinding.FragmentWebviewBinding
import android.os.Bundle
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment
import app.belnoto.PaymentCancelAction as BackAction
import app.callbacks.SingleButtonDialogFragmentArgs
import app.belnoto.PaymentWebViewAction
import app.belnoto.PaymentWebViewClient
import app.belnoto.ElvaToPaymentWebViewFragmentArgs as PaymentWebViewFragmentArgs
import app.download.MemberSession

/** The page's toolbar, under the name this screen uses. */
private val FragmentWebviewBinding.appToolbar
    get() = viewAppToolbar

class ElvaToPaymentWebViewFragment : PaymentWebViewFragment() {
    val args by navArgs<PaymentWebViewFragmentArgs>()

    /**
     * Lazy, so the navigation arguments are read on first use rather than when the fragment is
     * constructed.
     */
    val paymentMethod: PaymentMethod by lazy { args.paymentMethod }

    val bridge = lazy(PaymentWebViewAction(0, this))


    /** The analytics parameters of the purchase, passed on to the result screen. */
    val gaParameter: Bundle?
        get() = args.gaParameter

    /** Set once any page of the payment has started loading. */
    var isHandled = false

    /** Set once the payment page has reached a success, error or unconfirmed result. */
    var isPaymentResultReceived = false

    /** A payment error that forces a new login, like a duplicate login. */
    fun forceLogout() = showDuplicateLoginDialog()

    /** A payment page that fails to load shows the payment error dialog. */
    fun handlePageError(message: String?) {
        isPaymentResultReceived = true
        smartPaymentVm.paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
    }

    override fun isPayMe(): Boolean = paymentMethod is PaymentMethod.PayMe

    override fun onCancelPayment() {
        // Octopus and AliPay share the cancel text. Every other method gets the generic payment
        // error.
        val message = when (paymentMethod) {
            is PaymentMethod.Octopus, is PaymentMethod.AliPay -> getString(R.string.checkout_octopus_cancel)
            else -> getString(R.string.kakao_payment_error)
        }

        // Octopus removes the saved-state entry keyed by the cancel string on the previous screen
        // and pops straight back, with no dialog.
        if (paymentMethod is PaymentMethod.Octopus) {
            findNavController().previousBackStackEntry?.savedStateHandle?.remove<String>(getString(R.string.checkout_octopus_cancel))
            findNavController().popBackStack()
        } else if (paymentMethod is PaymentMethod.AliPay) {
            // AliPay clears any pending payment in the session before showing the cancel message.
            if (MemberSession.pendingPayment != null) {
                MemberSession.pendingPayment = null
            }
            val message = getString(R.string.checkout_octopus_cancel)
            showCancelMessage(message)
        } else {
            showCancelMessage(message)
        }
    }

    fun showCancelMessage(message: String) {
        SingleButtonDialogFragment().also {
            val confirmText = getString(R.string.citi_points_conversion_confirm)
            it.arguments = SingleButtonDialogFragmentArgs(message, confirmText).toBundle()
            it.dismissListener = object : SingleButtonDialogFragment.DismissListener {
                override fun onDismiss() {
                    // Octopus never pops here. Other methods return to the cart that matches the
                    // payment type, and anything not SHOP_EASY goes to the gift card cart.
                    if (paymentMethod !is PaymentMethod.Octopus) leavePayment()
                }
            }
        }.show(childFragmentManager, null)
    }

    /** Back to the cart of the payment type (SHOP_EASY's shop cart, any other type's gift-card cart), after a cancel or an error. */
    override fun leavePayment() {
        if (args.paymentType == PaymentType.SHOP_EASY) {
            findNavController().popBackStack(R.id.frag_shop_easy_normal_product_cart, false)
        } else {
            findNavController().popBackStack(R.id.frag_shop_easy_gift_card_cart, false)
        }
    }

    override fun onBindActivity() {
        super.onBindActivity()

        // Only AliPay and PayMe get the custom back handling and the toolbar back button.
        if (paymentMethod is PaymentMethod.AliPay || paymentMethod is PaymentMethod.PayMe) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                ActionBackCallback(BackAction(this))
            )
            binding.appToolbar.leading = AppToolbar.Leading.BACK
            binding.appToolbar.setEventAction(AppToolbarEvent.BACK, EStampNavigationAction(this))
        }

        binding.webView.setWebViewListener(PaymentWebViewClient(this))

        // The request interceptor is installed only for credit card payments.
        if (paymentMethod is PaymentMethod.CreditCard) {
            binding.webView.setRequestInterceptor(RequestInterceptor(this))
        }
    }
}
