/*
 * After the payment web view's dialog is dismissed, pops back to the cart the payment belongs to,
 * keeping that cart on the back stack.
 */
package app.belnoto;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod;
import com.pelnotro.loyalty.data.model.enumeration.PaymentType;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment;

public final class PaymentTypeDismissHandler implements SingleButtonDialogFragment.DismissListener {
    public final ElvaToPaymentWebViewFragment fragment;

    public PaymentTypeDismissHandler(ElvaToPaymentWebViewFragment elvaToPaymentWebViewFragment) {
        this.fragment = elvaToPaymentWebViewFragment;
    }

    // Returns to the cart matching the payment type, except for Octopus payments.
    @Override
    public final void onDismiss() {
        ElvaToPaymentWebViewFragment elvaToPaymentWebView = this.fragment;
        // No navigation happens here for Octopus payments.
        if (elvaToPaymentWebView.getPaymentMethod() instanceof PaymentMethod.Octopus) {
            return;
        }
        PaymentType paymentType = elvaToPaymentWebView.getArgs().getPaymentType();
        PaymentType paymentType2 = PaymentType.SHOP_EASY;
        // Example: a SHOP_EASY payment pops back to the normal product cart, and every other
        // payment type, including null, pops back to the gift card cart.
        int destinationId = R.id.frag_shop_easy_gift_card_cart;
        if (paymentType == paymentType2) {
            destinationId = R.id.frag_shop_easy_normal_product_cart;
        }
        androidx.navigation.fragment.NavHostFragment.findNavController(elvaToPaymentWebView).popBackStack(destinationId, false);
    }
}
