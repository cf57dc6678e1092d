/*
 * Turns an error callback into a PaymentResponseAction for the same fragment and resources, and
 * runs it at once. Any exception that action throws is printed and swallowed.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.ServerDefinedException;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentErrorHandler implements Function1 {
    public final PaymentWebViewFragment fragment;
    public final Resources resources;

    public PaymentErrorHandler(PaymentWebViewFragment f, Resources r) {
        this.fragment = f;
        this.resources = r;
    }

    @Override
    public final Object invoke(Object err) {
        // The cast is outside the try, so an argument of another type still throws to the caller.
        ServerDefinedException exc = (ServerDefinedException) err;
        final Function0 action = new PaymentResponseAction(exc, fragment, resources);

        try {
            action.invoke();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return Unit.INSTANCE;
    }
}
