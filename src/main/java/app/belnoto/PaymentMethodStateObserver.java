/*
 * Refreshes the checkout payment method section whenever a new payment method state arrives. It
 * shows or hides the section using the delivered state. It then rebuilds the adapter's list of
 * payment method models from the view model's current state.
 */
package app.belnoto;

import com.pelnotro.loyalty.data.model.ElvaToCheckoutPaymentMethodState;

import app.download.PaymentMethodList;
import app.ui.helpers.AppUtilsKt;

import java.util.List;
import elvato.ElvaToCheckoutFragment;

public final class PaymentMethodStateObserver implements kotlin.jvm.functions.Function1 {
    public final ElvaToCheckoutFragment fragment;

    public PaymentMethodStateObserver(ElvaToCheckoutFragment elvaToCheckoutFragment2) {
        this.fragment = elvaToCheckoutFragment2;
    }

    @Override
    public final Object invoke(Object obj) {
        List availablePaymentMethods;
        ElvaToCheckoutFragment elvaToCheckoutFragment2 = this.fragment;
        ElvaToCheckoutPaymentMethodState elvaToCheckoutPaymentMethodState = (ElvaToCheckoutPaymentMethodState) obj;
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment.bindingProperties;
        // Visibility comes from the state passed in, while the list below is read from the view
        // model's current value instead.
        AppUtilsKt.setVisible(elvaToCheckoutFragment2.getBinding().layoutPaymentMethod.getRoot(), elvaToCheckoutPaymentMethodState.getShowPaymentMethod());
        com.chad.library.adapter.base.BaseQuickAdapter paymentMethodAdapter = elvaToCheckoutFragment2.getPaymentMethodAdapter();
        androidx.lifecycle.MutableLiveData paymentMethodState = elvaToCheckoutFragment2.getPaymentViewModel().getPaymentMethodState();
        ElvaToCheckoutPaymentMethodState elvaToCheckoutPaymentMethodState2 = (ElvaToCheckoutPaymentMethodState) paymentMethodState.getValue();
        // A missing state or a null list of methods falls back to an empty list, so
        // PaymentMethodList always receives a non-null list.
        if (elvaToCheckoutPaymentMethodState2 == null || (availablePaymentMethods = elvaToCheckoutPaymentMethodState2.getAvailablePaymentMethods()) == null) {
            availablePaymentMethods = kotlin.collections.CollectionsKt.emptyList();
        }
        ElvaToCheckoutPaymentMethodState elvaToCheckoutPaymentMethodState3 = (ElvaToCheckoutPaymentMethodState) paymentMethodState.getValue();
        // Google Play availability defaults to false when there is no state, and the built models
        // are copied with toList before being handed to the adapter.
        paymentMethodAdapter.setList(kotlin.collections.CollectionsKt.toList(new PaymentMethodList(availablePaymentMethods).buildPaymentModels(elvaToCheckoutPaymentMethodState3 != null ? elvaToCheckoutPaymentMethodState3.isGooglePlayAvailable() : false)));
        return kotlin.Unit.INSTANCE;
    }
}
