/*
 * Runs after an order submit. It reads the selected payment method, saves a non-empty payment
 * reference to MemberSession, and navigates to the payment webview with the payment URL and the
 * cart view model's savedState. With no payment method selected it returns before saving or
 * navigating.
 */
package app.belnoto

import androidx.navigation.fragment.findNavController
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

internal class SubmitPaymentAction(
    private val fragment: ElvaToCheckoutDigitalProductFragment,
    private val resources: Resources<ElvaToSubmitOrderResponse>,
) : () -> Unit {
    override fun invoke() {
        val paymentMethod =
            fragment.paymentViewModel.paymentMethodState.value?.selectedPaymentMethod ?: return
        val response = resources.response
        if (!response?.paymentRef.isNullOrEmpty()) {
            MemberSession.savePaymentRef(resources.response?.paymentRef)
        }
        val action =
            ActionFragElvaToCheckoutDigitalProductsToFragElvaToPaymentWebview(
                paymentMethod,
                PaymentType.DIGITAL_PRODUCT,
                resources.response?.paymentUrl.orEmpty(),
                fragment.cartViewModel.savedState
            )
        fragment.findNavController().navigate(action)
    }
}
