/*
 * On a true payment result, loads the payment success page in the fragment's web view with the
 * member's payment reference and the base API headers, then clears the session-expired flag. A
 * false result does nothing.
 */
package app.ui.callbacks;

import kotlin.Unit;

import app.download.MemberSession;
import app.download.SessionState;

import com.pelnotro.loyalty.data.api.APIManager;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;


import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;

public final class PaymentSuccessHandler implements Function1 {
    public final PaymentWebViewFragment fragment;

    public PaymentSuccessHandler(PaymentWebViewFragment paymentWebViewFragment) {
        this.fragment = paymentWebViewFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing makes a null value throw NullPointerException.
        Boolean isSuccess = (Boolean) obj;
        PaymentWebViewFragment paymentWebViewFragment = this.fragment;
        if (isSuccess) {
            // The headers are a fresh LinkedHashMap copy of provideBaseHeaderMap, and a null
            // paymentRef appears as "null" in the query.
            if (paymentWebViewFragment.canLoadPage()) {
                // base URL with a trailing slash, then the success path
                paymentWebViewFragment.getBinding().webView.loadUrlWithHeaders((!"https://loyaltyapi.store.example".endsWith("/") ? "https://loyaltyapi.store.example".concat("/") : "https://loyaltyapi.store.example") + "Payment/SpiralSuccess?paymentRef=" + MemberSession.INSTANCE.getPaymentRef(), new LinkedHashMap<>(APIManager.INSTANCE.provideBaseHeaderMap()));
            }
            // Runs even when canLoadPage refuses the page load.
            SessionState.setSessionExpired(false);
        }
        return Unit.INSTANCE;
    }
}
