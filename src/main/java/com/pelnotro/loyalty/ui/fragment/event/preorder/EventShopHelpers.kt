package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.fragment.app.Fragment
import app.ui.helpers.logJson
import app.viewmodel.PaymentRequestBuilder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient

/**
 * Helpers shared by the pre-order and e-gifting event screens.
 */

/** Bundle key of the category code sent to the product tab ("<name>;<category id>"). */
const val BUNDLE_KEY_PRE_ORDER_PROMO_CATEGORY_CODE = "BUNDLE_KEY_PRE_ORDER_PROMO_CATEGORY_CODE"

/**
 * Listens for the selection of a BottomCheckboxDialogFragment shown on childFragmentManager. The
 * dialog posts the selected positions under REQUEST_KEY_CHECKBOX_SELECTION; a later call replaces
 * the listener, and it is dropped with the view.
 */
internal fun Fragment.onCheckboxResult(action: (List<Int>) -> Unit) {
    childFragmentManager.setFragmentResultListener("REQUEST_KEY_CHECKBOX_SELECTION", viewLifecycleOwner) { _, bundle ->
        action(bundle.getIntegerArrayList("BUNDLE_KEY_CHECKBOX_SELECTION")?.toList() ?: emptyList())
    }
}

/** The Google Pay readiness request for cards, or null when it cannot be built. */
internal fun PaymentRequestBuilder.isReadyToPayRequest(): IsReadyToPayRequest? =
    buildCheckoutRequest()?.let { IsReadyToPayRequest.fromJson(it.toString()) }

/**
 * Asks Google Pay whether it can pay. Exactly one of the callbacks runs, and only while the
 * fragment is added; a missing request or an ApiException counts as not available.
 */
internal fun Fragment.checkGooglePayAvailable(
    request: IsReadyToPayRequest?,
    paymentsClient: PaymentsClient,
    onAvailable: () -> Unit,
    onUnavailable: () -> Unit
) {
    if (request == null) {
        onUnavailable()
        return
    }
    paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
        val available = try {
            task.getResult(ApiException::class.java) == true
        } catch (e: ApiException) {
            logJson("checkGooglePayAvailability exception : ${e.localizedMessage}", this)
            false
        }
        if (isAdded) {
            if (available) onAvailable() else onUnavailable()
        }
    }
}
