/*
 * Runs one of two button actions, chosen by mode, on the Fragment it was given. Mode 0 confirms a
 * share-to-member dialog. Through the dialog's factory it reaches the host share screen and starts
 * an e-gifting request when that screen is the voucher list, or shares by the model's type
 * otherwise. Any other mode builds a Google Pay request from the shared payment amount and either
 * reports failure or hands the load task to AutoResolveHelper.
 */
package app.callbacks

import com.google.android.gms.wallet.AutoResolveHelper
import androidx.fragment.app.Fragment
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.base.ShareBaseFragment as ShareHostFragment
import app.ui.helpers.logJson
import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.google.android.gms.wallet.PaymentDataRequest
import app.viewmodel.SmartPaymentViewModel
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType

/** A Google Pay request that could not be built ends the payment with the error dialog. */
private fun SmartPaymentViewModel.notifyPaymentFailed() {
    paymentDialogType.value = PaymentDialogType.PaymentErrorDialog
}

class DialogActionTask(val target: Fragment, val mode: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when(mode) {
            0 -> {
                val f = target as ShareToMemberDialogFragment
                // When the factory or current share model is null nothing is sent, but the dialog
                // is still dismissed below.
                f.factory?.let { factory ->
                    (factory.binding as ShareHostFragment).let { fragment ->
                        fragment.shareViewModel.currentShareModel()?.let { model ->
                            if (fragment is ElvaToRedeemVoucherListFragment) {
                                fragment.shareViewModel.sendGiftRequest.startRequest { fragment.shareViewModel.sendEGifting() }
                            } else {
                                fragment.shareViewModel.shareByType(model.shareType)
                            }
                        }
                    }
                }
                f.dismiss()
                return Unit
            }
            else -> {
                val f = target as GiftingMiniSiteFragment
                // A missing payment model passes an empty amount instead of skipping the build.
                val paymentDataRequestJson = f.viewModel.buildTransactionRequest(f.sharedViewModel.paymentModel?.paymentAmount ?: "")
                if (paymentDataRequestJson == null) {
                    "requestPayment paymentDataRequestJson : $paymentDataRequestJson".logJson(f)
                    f.sharedViewModel.notifyPaymentFailed()
                } else {
                val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
                // AutoResolveHelper delivers the result to the activity under
                // REQUEST_CODE_GOOGLE_PAY, not to this fragment.
                AutoResolveHelper.resolveTask(f.paymentsClient.loadPaymentData(request), f.requireActivity(), MainActivity.REQUEST_CODE_GOOGLE_PAY)
                }
                return Unit
            }
            
        }
    }
}
