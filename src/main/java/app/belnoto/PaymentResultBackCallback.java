package app.belnoto;

import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;

public final class PaymentResultBackCallback extends b.a0_2 {
    public final ElvaToPaymentResultFragment fragment;

    public PaymentResultBackCallback(ElvaToPaymentResultFragment elvaToPaymentResultFragment) {
        super(true);
        this.fragment = elvaToPaymentResultFragment;
    }

    @Override
    public final void b() {
        kotlin.reflect.KProperty<Object>[] properties = ElvaToPaymentResultFragment.propertyReferences;
        this.fragment.navigateAfterPayment();
    }
}
