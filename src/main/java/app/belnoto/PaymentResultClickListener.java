/*
 * Sends a click on the payment result screen to the fragment's after-payment navigation, the same
 * path PaymentResultBackCallback takes for the back button.
 */
package app.belnoto;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;

public final class PaymentResultClickListener implements View.OnClickListener {
    public final ElvaToPaymentResultFragment fragment;

    public PaymentResultClickListener(ElvaToPaymentResultFragment elvaToPaymentResultFragment) {
        this.fragment = elvaToPaymentResultFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.navigateAfterPayment();
    }
}
