/*
 * Passes the payment method chosen in the checkout list to the payment view model.
 */
package app.belnoto;

import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel;
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod;
import elvato.ElvaToCheckoutFragment;

public final class PaymentMethodSelectedHandler implements kotlin.jvm.functions.Function1 {
    public final ElvaToCheckoutFragment fragment;

    public PaymentMethodSelectedHandler(ElvaToCheckoutFragment elvaToCheckoutFragment2) {
        this.fragment = elvaToCheckoutFragment2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the clicked checkbox model; a null model still calls the view model,
        // selecting a null payment method.
        DimmableCheckBoxModel dimmableCheckBoxModel = (DimmableCheckBoxModel) obj;
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment.bindingProperties;
        ElvaToCheckoutFragment elvaToCheckoutFragment2 = this.fragment;
        // The model's data is cast to PaymentMethod, so list items must carry a PaymentMethod as
        // their data.
        elvaToCheckoutFragment2.getPaymentViewModel().selectPaymentMethod(dimmableCheckBoxModel != null ? (PaymentMethod) dimmableCheckBoxModel.getData() : null);
        return kotlin.Unit.INSTANCE;
    }
}
