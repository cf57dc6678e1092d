/*
 * Runs a pre-order payment in a web view and reacts to each URL the page starts loading.
 * onBindActivity installs the listener: onPageStarted sets okLoad and, for success, error or
 * unconfirmed pages, sets result. For ALIPAYHK and PAYME, back presses and the toolbar back event
 * call sendPaymentAction, which loads the Payment/Action page once both flags are set and then
 * clears result. On success the shared pre-order view model is updated and a success dialog is
 * shown. onPaymentCancel picks a dialog message by payment method and, depending on the method,
 * pops back or cancels the stored payment reference.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.MemberSession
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
import app.viewmodel.PreOrderCartViewModel
import app.viewmodel.PreOrderPromoViewModel

class PreOrderPaymentWebViewFragment : PaymentWebViewFragment() {
  companion object {
    /**
     * Passed to preOrderViewModel.setPosition when a success page starts loading.
     */
    private const val DEFAULT_POSITION = 0
  }

  /** Set once a page has started loading. */
  private var okLoad = false

  /** Set when a payment result page was reached, so back sends the payment action. */
  private var result = false

  /**
   * Both view models are scoped to the nested pre-order graph, so other destinations in that graph
   * see the same instances.
   */
  private val preOrderViewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

  val paymentViewModel: PreOrderCartViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

  // Loads the payment action page once a tracked page has loaded and a result is pending
  private fun sendPaymentAction() {
    if (okLoad && result) {
      // Cleared before loading, so a second back press does not reload the action page until
      // another result page starts.
      result = false
      val baseUrl = System.getProperty("loyalty.host.main", "https://api.store.example")
      binding.webView.loadUrlWithHeaders(
        "${if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"}Payment/Action?paymentRef=${MemberSession.paymentRef}&code=120003",
        LinkedHashMap(APIManager.provideBaseHeaderMap())
      )
    }
  }

  fun onPaymentCancel() {
    var dialogMessage = getString(R.string.kakao_payment_error)
    // OCTOPUS is matched ignoring case, while ALIPAYHK must match exactly because no ignoreCase
    // flag is given.
    if (paymentViewModel.paymentMethod?.value.equals("OCTOPUS", true) ||
      paymentViewModel.paymentMethod?.value.equals("ALIPAYHK")
    ) {
      dialogMessage = getString(R.string.checkout_octopus_cancel)
    }
    // The cancel message is stored under "payment_result" on the previous back-stack entry before
    // popping, so that screen can read it.
    if (paymentViewModel.paymentMethod?.value.equals("OCTOPUS", true)) {
      // hand the cancel result back to the previous screen
      NavHostFragment.findNavController(this).apply {
        previousBackStackEntry?.savedStateHandle?.set("payment_result", getString(R.string.checkout_octopus_cancel))
        popBackStack()
      }
    }
    if (paymentViewModel.paymentMethod?.value.equals("ALIPAYHK")) {
      // cancel
      MemberSession.paymentRef?.let {
        paymentViewModel.cancelPayment(it)
        MemberSession.paymentRef = null
      }
    }
    val dialog = SingleButtonDialogFragment()
    dialog.arguments = SingleButtonDialogFragmentArgs(dialogMessage, getString(R.string.common_confirm), false).toBundle()
    dialog.dismissListener = object : SingleButtonDialogFragment.DismissListener {
      override fun onDismiss() {
        // The OCTOPUS path has already popped the stack above, so only other methods pop here.
        if (!paymentViewModel.paymentMethod?.value.equals("OCTOPUS", true)) {
          dialog.findNavController().popBackStack()
        }
      }
    }
    dialog.show(childFragmentManager, null)
  }

  override fun onBindActivity() {
    super.onBindActivity()

    // The method is uppercased first, so "payme" also matches.
    if (listOf("ALIPAYHK", "PAYME").contains(paymentViewModel.paymentMethod?.value?.uppercase())) {
      // Registered after the base class's blocking callback, so back sends the payment action.
      requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { sendPaymentAction() }
      binding.viewAppToolbar.setLeading(AppToolbar.Leading.BACK)
      binding.viewAppToolbar.setEventAction(AppToolbarEvent.BACK) {
        sendPaymentAction()
      }
    }

    binding.webView.webViewListener = object : AppWebView.WebViewListener {
      override fun onPageError(error: String) {
      }

      // Once a Spiral failure page or an Octopus/Alipay success page finishes loading, the view is
      // replaced with a blank page.
      override fun onPageFinished(url: String) {
        if (WebPath.PaymentSpiralFail.inside(url) ||
          WebPath.PaymentOctopusAlipaySuccess.inside(url)
        ) {
          binding.webView.loadUrl("about:blank")
        }
      }

      override fun onPageStarted(url: String) {
        okLoad = true

        // Force-logout pages and unmatched URLs return early, so result stays unchanged; every
        // other branch falls through and sets it.
        when {
          WebPath.PaymentSuccess.inside(url) ||
            WebPath.PaymentOctopusAlipaySuccess.inside(url) -> {
            preOrderViewModel.setPosition(DEFAULT_POSITION)
            preOrderViewModel.paymentSucceeded = true
            preOrderViewModel.shouldReload = true
            // When a fragment result arrives under this key, this fragment pops itself off the
            // stack.
            setFragmentResultListener("REQUEST_KEY_PRE_ORDER_PAYMENT_SUCCESS") { _, _ ->
              findNavController().popBackStack()
            }

            // Showing the dialog waits until the fragment is resumed, so it is not shown while the
            // fragment is paused.
            lifecycleScope.launchWhenResumed {
              PaymentSuccessDialogFragment().show(parentFragmentManager, "")
            }
          }

          WebPath.PaymentErrorForceLogout.inside(url) -> {
            showDuplicateLoginDialog()
            return
          }

          WebPath.PaymentError.inside(url) ||
            WebPath.PaymentOctopusAlipayError.inside(url) ||
            WebPath.PaymentSpiralFail.inside(url) -> {
            smartPaymentVm.paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
          }

          WebPath.PaymentUnConfirmed.inside(url) -> {
            showUnconfirmedDialog()
          }

          else -> {
            // Any URL containing "result.htm", in any case, hides the toolbar's leading button.
            if (url?.contains("result.htm", true) == true) {
              binding.viewAppToolbar.setLeading(AppToolbar.Leading.NONE)
            }
            return
          }
        }
        result = true
      }
    }
  }

  /** The order is not confirmed yet: a dialog tells so, and leaving it leaves the payment page. */
  private fun showUnconfirmedDialog() {
    val dialog = SingleButtonDialogFragment()
    dialog.arguments = SingleButtonDialogFragmentArgs(getString(R.string.payment_order_unconfirmed), getString(R.string.common_confirm), false).toBundle()
    dialog.dismissListener = object : SingleButtonDialogFragment.DismissListener {
      override fun onDismiss() {
        // Dismissing the dialog pops this payment screen.
        findNavController().popBackStack()
      }
    }
    dialog.show(childFragmentManager, null)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun isPayMePayment(): Boolean {
    // A null method gives false, and the match ignores case and accepts any value that contains
    // the PayMe value.
    return paymentViewModel.paymentMethod?.value?.contains(PaymentMethod.PayMe.value, true) == true
  }

  override fun onSetupViews() {
    super.onSetupViews()
  }
}
