/*
 * Logs the redirect URL from the smart-payment response held in resources, then loads it in the
 * payment web view with the fragment's payment headers. The response is read twice, once for
 * logging and once for loading. A missing response or missing data gives a null URL in both
 * places.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse;
import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;

import app.ui.helpers.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SmartPaymentRedirectAction implements Function0 {
    public final PaymentWebViewFragment fragment;
    public final Resources resources;

    public SmartPaymentRedirectAction(PaymentWebViewFragment f,  Resources r) {
        this.fragment = f;
        this.resources = r;
    }

    @Override
    public final Object invoke() {
        PaymentWebViewFragment fragment = this.fragment;

        // The cast fails if resources hold another response type; a null response is allowed.
        SmartPaymentResponse response = (SmartPaymentResponse) resources.getResponse();
        SmartPaymentResponse.SmartPaymentData data;
        String redirectUrl;
        if (response != null && (data = response.getData()) != null) {
            redirectUrl = data.getRedirectUrl();
        } else {
            redirectUrl = null;
        }
        AppUtilsKt.logJson(new StringBuilder()
                .append("appWebview onSuccess RedirectUrl - ")
                .append(redirectUrl).toString(), fragment);

        AppWebView webView = fragment.getBinding().webView;
        SmartPaymentResponse response1 = (SmartPaymentResponse) resources.getResponse();
        String url = null;
        if (response1 != null) {
            SmartPaymentResponse.SmartPaymentData data1 = response1.getData();
            if (data1 != null) {
                url = data1.getRedirectUrl();
            }
        }
        // Uses the same headers as PaymentResponseAction's redirect, so both paths load the URL
        // the same way.
        webView.loadUrlWithHeaders(url, fragment.paymentHeaders());

        return Unit.INSTANCE;
    }
}
