/*
 * Watches the payment web view and turns each finished page URL into a payment outcome on the
 * owning fragment. Success pages redeem the exchange and error pages raise the payment error
 * dialog. The unconfirmed page shows a single-button notice and a force-logout page shows the
 * logout dialog. Load errors go to the fragment.
 */
package kakao.ui

import app.callbacks.SingleButtonDialogFragmentArgs
import app.ui.callbacks.DialogDismissListener
import app.ui.helpers.logJson
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment

class KakaoPaymentWebViewClient(private val fragment: KakaoPaymentWebViewFragment) : AppWebView.WebViewListener {

    override fun onPageStarted(url: String) {

    }

    override fun onPageFinished(url: String) {
        // Marked loaded on every finished page, before the URL is matched.
        fragment.hasLoaded = true
        logJson("onPageStarted url - $url", this)
        // Branches are tried in order, so the first match wins. isPaymentPageHandled is set by
        // every outcome branch except force logout and the fallback.
        when {
            WebPath.PaymentSuccess.inside(url) || WebPath.PaymentOctopusAlipaySuccess.inside(url) -> {
                fragment.isPaymentPageHandled = true

                val viewModel = fragment.redeemViewModel
                // The payment reference comes from the earlier redeem check response, and it is
                // null if that response or its data is absent.
                viewModel.redeemExchange(fragment.redeemViewModel.redeemCheckingWrapper.response?.data?.paymentRef)
            }
            WebPath.PaymentErrorForceLogout.inside(url) -> {
                fragment.showForceLogoutDialog()
            }
            WebPath.PaymentError.inside(url) || WebPath.PaymentOctopusAlipayError.inside(url) || WebPath.PaymentSpiralFail.inside(url)-> {
                fragment.isPaymentPageHandled = true

                // No dialog is built here; the error dialog type is set on the smart payment view
                // model instead.
                fragment.smartPaymentVm.paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
            }
            //Order Unconfirmed
            WebPath.PaymentUnConfirmed.inside(url) -> {
                fragment.isPaymentPageHandled = true

                SingleButtonDialogFragment().apply {
                    arguments =
                        SingleButtonDialogFragmentArgs(
                            message = fragment.getString(R.string.payment_order_unconfirmed),
                            buttonText = fragment.getString(R.string.citi_points_conversion_confirm)
                        ).toBundle()
                    dismissListener = DialogDismissListener(this)
                }.show(fragment.childFragmentManager, null)
            }
            else -> if (url.contains("result.htm", true)) {
                // Any other page whose URL contains result.htm, matched case-insensitively, hides
                // the toolbar's leading button.
                fragment.binding.viewAppToolbar.leading = AppToolbar.Leading.NONE
            }
        }
    }

    override fun onPageError(url: String) {
        // The fragment decides how to treat a failed page load.
        fragment.handlePageError(url)
    }
}
