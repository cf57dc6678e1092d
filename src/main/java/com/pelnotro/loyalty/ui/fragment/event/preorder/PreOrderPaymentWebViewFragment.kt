package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import arguments.singleButtonDialogArgs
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
import dialogs.showOn
import popup.PaymentSuccessDialogFragment
import preferences.PaymentRefStore
import timers.runWhenResumed
import urls.ensureTrailingSlash
import viewmodel.PreOrderCartViewModel
import viewmodel.PreOrderPromoViewModel

class PreOrderPaymentWebViewFragment : PaymentWebViewFragment() {
  companion object {
    private const val DEFAULT_POSITION = 0
  }

  private val preOrderViewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

  val paymentViewModel: PreOrderCartViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

  // Loads the payment action page once a tracked page has loaded and a result is pending
  private fun sendPaymentAction() {
    if (okLoad && result) {
      // Both flags must be set: a tracked page has started loading and it set a pending result.
      result = false
      binding.webView.loadPageWithHeaders(
        "${ensureTrailingSlash("https://api.loyalty.example")}Payment/Action?paymentRef=${PaymentRefStore.paymentRef}&code=120003",
        APIManager.provideBaseHeaderMap().toMap()
      )
    }
  }

  override fun onPaymentCancel() {
    var dialogMessage = getString(R.string.kakao_payment_error)
    if (paymentViewModel.paymentMethod.equals("OCTOPUS", true) ||
      paymentViewModel.paymentMethod.equals("ALIPAYHK")
    ) {
      dialogMessage = getString(R.string.checkout_octopus_cancel)
    }
    if (paymentViewModel.paymentMethod.equals("OCTOPUS", true)) {
      // hand the cancel result back to the previous screen
      NavHostFragment.findNavController(this).apply {
        previousBackStackEntry?.savedStateHandle?.set("payment_result", getString(R.string.checkout_octopus_cancel))
        popBackStack()
      }
    }
    if (paymentViewModel.paymentMethod.equals("ALIPAYHK")) {
      // cancel
      PaymentRefStore.paymentRef?.let {
        paymentViewModel.cancelPayment(it)
        // Clearing the ref means a second cancel does not call cancelPayment again.
        PaymentRefStore.paymentRef = null
      }
    }
    val dialog = SingleButtonDialogFragment()
    dialog.arguments = singleButtonDialogArgs(dialogMessage, getString(R.string.common_confirm), false)
    dialog.setOnDismissListener(object : SingleButtonDialogFragment.OnDismissListener {
      override fun onDismiss() {
        // OCTOPUS already popped the back stack above, so popping again is skipped.
        if (!paymentViewModel.paymentMethod.equals("OCTOPUS", true)) {
          dialog.findNavController().popBackStack()
        }
      }
    })
    dialog.showOn(childFragmentManager)
  }

  override fun setupView() {
    super.setupView()

    // A null method uppercases to null and never matches, keeping the default back handling.
    if (listOf("ALIPAYHK", "PAYME").contains(paymentViewModel.paymentMethod?.uppercase())) {
      setOnBackPressedAction { sendPaymentAction() }
      binding.toolbar.setLeading(AppToolbar.LeadingIcon.BACK)
      binding.toolbar.setEventAction(AppToolbarEvent.BACK) {
        sendPaymentAction()
      }
    }

    binding.webView.setWebViewListener(object : AppWebView.WebViewListener {
      override fun onProgressChanged(newProgress: Int) {
      }

      override fun onPageFinished(url: String?) {
        if (WebPath.PaymentSpiralFail.inside(url) ||
          WebPath.PaymentOctopusAlipaySuccess.inside(url)
        ) {
          // Moving to about:blank hits the else branch below, so it leaves the pending result
          // untouched.
          binding.webView.loadPage("about:blank")
        }
      }

      override fun onUrlLoading(url: String?) {
      }

      override fun onPageStarted(url: String?) {
        // Set on every page start, including untracked ones and about:blank.
        okLoad = true

        when {
          WebPath.PaymentSuccess.inside(url) ||
            WebPath.PaymentOctopusAlipaySuccess.inside(url) -> {
            preOrderViewModel.setPosition(DEFAULT_POSITION)
            preOrderViewModel.paymentSucceeded = true
            preOrderViewModel.shouldReload = true
            // Pops this screen once a result arrives under this key.
            setFragmentResultListener("REQUEST_KEY_PRE_ORDER_PAYMENT_SUCCESS") { _, _ ->
              findNavController().popBackStack()
            }

            // Deferred so the dialog is only shown on a resumed fragment.
            runWhenResumed {
              PaymentSuccessDialogFragment().show(parentFragmentManager, "")
            }
          }

          WebPath.PaymentErrorForceLogout.inside(url) -> {
            forceLogout()
            return
          }

          WebPath.PaymentError.inside(url) ||
            WebPath.PaymentOctopusAlipayError.inside(url) ||
            WebPath.PaymentSpiralFail.inside(url) -> {
            dialogViewModel.showPaymentDialog(PaymentDialogType.PaymentErrorDialog)
          }

          WebPath.PaymentUnConfirmed.inside(url) -> {
            onPaymentUnconfirmed()
          }

          else -> {
            // Hides the leading icon on pages whose URL contains result.htm, compared ignoring
            // case.
            if (url?.contains("result.htm", true) == true) {
              binding.toolbar.setLeading(AppToolbar.LeadingIcon.NONE)
            }
            return
          }
        }
        // Reached only by the success, error and unconfirmed branches; force-logout and untracked
        // pages return before it, so back presses stay inert there.
        result = true
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun isPayMePayment(): Boolean {
    // Null method yields false; the match ignores case and accepts any method containing the PayMe
    // value.
    return paymentViewModel.paymentMethod?.contains(PaymentMethod.PayMe.value, true) == true
  }

  override fun setupBottomBar() {
  }

  override fun observeViewModel() {
    super.observeViewModel()
  }
}
