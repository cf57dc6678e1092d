package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import bundle.createArgs
import callback.BackButtonHandler
import callback.BackClickAction
import callback.DialogDismissListener
import app.ui.callbacks.PaymentSuccessHandler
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
import dialog.PaymentResultDialogFragment
import extension.show
import network.resolveUrl
import store.PaymentRefStore
import timer.FragmentTimerTask
import viewmodel.EGiftingViewModel
import viewmodel.PaymentRequest
import viewmodel.PaymentViewModel
import java.util.Timer

class EGiftingPaymentWebViewFragment : PaymentWebViewFragment() {

    private val paymentViewModel by navGraphViewModels<PaymentViewModel>(R.id.nested_nav_event_egifting)

    companion object {
        // Reloads only once both flags are set, and clears actionPending before loading so a
        // repeated call cannot send the action twice.
        fun sendPaymentAction(fragment: EGiftingPaymentWebViewFragment) {
            if (fragment.actionPending && fragment.pageLoaded) {
                fragment.actionPending = false
                fragment.binding.webView.loadUrl(
                    resolveUrl("https://loyaltyapi.example") +
                            "Payment/Action" + "?paymentRef=" + PaymentRefStore.getRef() + "&code=120003",
                    APIManager.provideBaseHeaderMap().toMap()
                )
            }
        }
    }

    val eGiftingViewModel by navGraphViewModels<EGiftingViewModel>(R.id.nested_nav_event_egifting)

    override fun setupWebView() {
        super.setupWebView()
        // The match ignores case, and a null payment method matches neither entry, so only Alipay
        // HK and PayMe get a back button here.
        if(listOf("ALIPAYHK", "PAYME").contains(eGiftingViewModel.paymentMethod?.uppercase())) {
            setBackClickAction(BackClickAction(this))
            binding.toolbar.setLeading(AppToolbar.ButtonType.BACK)
            binding.toolbar.setEventHandler(AppToolbarEvent.BACK, BackButtonHandler(this))
        }
        binding.webView.setWebViewListener(object : AppWebView.WebViewListener {
            override fun onProgressChanged(progress: Int) {
            }

            override fun onPageStarted(url: String?) {
                logInfo { "onPageStarted url: $url" }
                // This is set on every page start, including the error and early-return branches
                // below.
                pageLoaded = true
                // Payment success
                if (WebPath.PaymentSuccess.inside(url) || WebPath.PaymentOctopusAlipaySuccess.inside(url)) {
                    // Reset step
                    paymentViewModel.step = 0

                    paymentViewModel.isSuccess = true
                    paymentViewModel.isComplete = true

                    // The listener is registered again each time a success page starts, under the
                    // same request key.
                    setFragmentResultListener(
                        "REQUEST_KEY_E_GIFTING_PAYMENT_SUCCESS",
                        PaymentSuccessHandler(this@EGiftingPaymentWebViewFragment)
                    )

                    fun showPaymentResult() {
                        PaymentResultDialogFragment().show(parentFragmentManager, "")
                    }

                    // Runs with no delay and repeats every 200 ms; the task is given this fragment
                    // and the local function rather than a dialog.
                    Timer().schedule(
                        FragmentTimerTask(this@EGiftingPaymentWebViewFragment, ::showPaymentResult), 0, 200
                    )
                } else if (WebPath.PaymentErrorForceLogout.inside(url)) {
                    // Returning here and in the branches below leaves actionPending unchanged, so
                    // these pages never enable sendPaymentAction.
                    handleForceLogout()
                    return
                } else if (WebPath.PaymentSuspension.inside(url)) {
                    SingleButtonDialogFragment().apply {
                        arguments = createArgs(
                            this@EGiftingPaymentWebViewFragment.getString(R.string.payment_suspension),
                            this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                            false
                        )
                        confirmAction = DialogDismissListener(this)
                    }.show(childFragmentManager, null)
                    return
                } else if(WebPath.PaymentError120005.inside(url)) {
                    // This error code shows the same suspension message as the suspension page.
                    SingleButtonDialogFragment().apply {
                        arguments = createArgs(
                            this@EGiftingPaymentWebViewFragment.getString(R.string.payment_suspension),
                            this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                            false
                        )
                        confirmAction = DialogDismissListener(this)
                    }.show(childFragmentManager, null)
                    return
                } else if(WebPath.PaymentError.inside(url) || WebPath.PaymentOctopusAlipayError.inside(url) || WebPath.PaymentSpiralFail.inside(url)) {
                    getDialogController().showDialog(PaymentDialogType.PaymentErrorDialog)
                } else if (WebPath.PaymentUnConfirmed.inside(url)) {
                    handleUnconfirmed()
                } else {
                    // Pages whose URL contains "result.htm" (any case) keep their toolbar leading
                    // button. AliPay and PayMe also keep it, matched exactly against the enum
                    // values.
                    if(!url.orEmpty().contains("result.htm", true)) {
                        if(!(eGiftingViewModel.paymentMethod == PaymentMethod.AliPay.value || eGiftingViewModel.paymentMethod == PaymentMethod.PayMe.value)) {
                            binding.toolbar.setLeading(AppToolbar.ButtonType.NONE)
                        }
                    }
                    return
                }
                // Only pages that reached a payment outcome allow the pending action
                actionPending = true
            }

            override fun onPageError(url: String?) {
            }

            override fun onPageFinished(url: String?) {
                // Once these pages finish loading, the web view is switched to a blank page.
                if (WebPath.PaymentSpiralFail.inside(url) || WebPath.PaymentOctopusAlipaySuccess.inside(url)) {
                    binding.webView.loadUrl("about:blank")
                }
            }
        })
    }

    override fun isPayMePayment(): Boolean {
        // The match is a case-insensitive substring test, and a null payment method counts as not
        // PayMe.
        return eGiftingViewModel.paymentMethod?.contains(
            PaymentMethod.PayMe.value,
            ignoreCase = true
        ) ?: false
    }

    override fun showCancelDialog() {
        // "ALIPAYHK" is matched case-sensitively and "OCTOPUS" ignoring case; both get the Octopus
        // cancel text, and every other method gets the generic error text.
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
        if (eGiftingViewModel.paymentMethod.equals("OCTOPUS", ignoreCase = true)) {
            // Octopus hands its cancel text to the previous back stack entry and pops right away,
            // so the dismiss handler below skips the pop for Octopus.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "payment_result",
                this@EGiftingPaymentWebViewFragment.getString(R.string.checkout_octopus_cancel)
            )
            findNavController().popBackStack()
        }
        if(eGiftingViewModel.paymentMethod.equals("ALIPAYHK")) {
            // With no stored ref nothing is sent; clearing the ref afterwards stops a second
            // cancel from sending the same request.
            PaymentRefStore.getRef()?.let {
                eGiftingViewModel.api.startRequest(PaymentRequest(it, null))
                PaymentRefStore.setRef(null)
            }
        }

        SingleButtonDialogFragment().apply {
            arguments = createArgs(
                errorMessage,
                this@EGiftingPaymentWebViewFragment.getString(R.string.common_confirm),
                false
            )
            setOnDismissListener(object :
                SingleButtonDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    if (!eGiftingViewModel.paymentMethod.equals("OCTOPUS", ignoreCase = true)) {
                        findNavController().popBackStack()
                    }
                }
            })
        }.show(childFragmentManager)
    }

    override fun onPaymentCleanup() {
    }

    override fun resetState() {
        super.resetState()
    }
}
