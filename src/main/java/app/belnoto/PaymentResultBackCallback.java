/*
 * Routes the system back button on the payment result screen to the fragment's after-payment
 * navigation.
 */
package app.belnoto;

import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;

public final class PaymentResultBackCallback extends androidx.activity.OnBackPressedCallback {
    public final ElvaToPaymentResultFragment fragment;

    public PaymentResultBackCallback(ElvaToPaymentResultFragment elvaToPaymentResultFragment) {
        // Created enabled, so it intercepts back presses as soon as it is registered.
        super(true);
        this.fragment = elvaToPaymentResultFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.navigateAfterPayment();
    }
}
