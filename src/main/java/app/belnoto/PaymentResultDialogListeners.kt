package app.belnoto

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment

/** The suspended-payment message was closed: the payment page is left. */
class SuspensionDialogListener(private val dialog: SingleButtonDialogFragment) : SingleButtonDialogFragment.DismissListener {
    override fun onDismiss() {
        NavHostFragment.findNavController(dialog).navigateUp()
    }
}

/** The unconfirmed-order message was closed: the payment page is left. */
class UnconfirmedDialogListener(private val fragment: ElvaToPaymentWebViewFragment) : SingleButtonDialogFragment.DismissListener {
    override fun onDismiss() {
        fragment.findNavController().popBackStack()
    }
}

/** The payment page's way to its result screen (payment type and analytics parameters). */
typealias PaymentWebViewToPaymentResultAction = ActionFragElvaToPaymentWebviewToFragElvaToPaymentResult
