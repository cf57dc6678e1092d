/*
 * Shows the payment web fragment's error dialog when the observed payment dialog type is
 * PaymentErrorDialog, then clears that type to null. Null values are ignored, and any other type
 * throws NoWhenBranchMatchedException.
 */
package app.ui.callbacks;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;

import kotlin.jvm.functions.Function1;

public final class PaymentDialogTypeHandler implements Function1 {
    public final PaymentWebViewFragment fragment;

    public PaymentDialogTypeHandler(PaymentWebViewFragment paymentWebViewFragment) {
        this.fragment = paymentWebViewFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        PaymentDialogType showPaymentDialogType = (PaymentDialogType) obj;
        if (showPaymentDialogType != null) {
            if (showPaymentDialogType.equals(PaymentDialogType.PaymentErrorDialog.INSTANCE)) {
                PaymentWebViewFragment fragment = this.fragment;
                fragment.showPaymentErrorDialog();
                // Writing null back consumes the request; if that null is delivered here again,
                // the null check above ignores it.
                fragment.getViewModel().getPaymentDialogType().setValue(null);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
