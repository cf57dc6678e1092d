package app.belnoto

import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment

/** Back on a payment page (the toolbar's or the device's): asks the page to cancel the payment. */
class PaymentCancelAction(private val fragment: PaymentWebViewFragment) : () -> Unit {
    override fun invoke() {
        fragment.showCancelDialog()
    }
}
