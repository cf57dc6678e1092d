/*
 * Decides how the payment screen reacts to a server error. The error body is parsed as a
 * SmartPaymentResponse. State 300006 loads the redirect URL from the response held in resources
 * into the web view, with the payment headers. Every other outcome, including a missing or
 * malformed body, shows the server error on the fragment.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.ServerDefinedException;
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse;
import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentResponseAction implements Function0 {
    public final ServerDefinedException exception;
    public final PaymentWebViewFragment fragment;
    public final Resources resources;

    public PaymentResponseAction(ServerDefinedException e, PaymentWebViewFragment f, Resources r) {
        this.exception = e;
        this.fragment = f;
        this.resources = r;
    }

    @Override
    public final Object invoke() {
        Gson gson = new Gson();
        ServerDefinedException se = this.exception;

        String bodyString = se != null ? se.getBodyString() : null;

        // A malformed body is read as no body, so the error is shown.
        SmartPaymentResponse parsedResponse;
        try {
            // A null body becomes an empty string, for which Gson returns null, so a missing body
            // also reaches the error branch.
            parsedResponse = gson.fromJson(bodyString != null ? bodyString : "",
                    new SmartPaymentResponseType().getType());
        } catch (JsonParseException e) {
            parsedResponse = null;
        }

        // State 300006 still continues to the redirect page
        if (parsedResponse != null && parsedResponse.getState() == 300006) {
            PaymentWebViewFragment fragment = this.fragment;

            AppWebView appWebView = fragment.getBinding().webView;

            Resources r = this.resources;
            // The redirect comes from the resources' response, not from the parsed error body;
            // with no response or data, null is passed as the URL.
            SmartPaymentResponse paymentResponse = (SmartPaymentResponse) r.getResponse();

            String redirectUrl = null;
            if (paymentResponse != null) {
                SmartPaymentResponse.SmartPaymentData data = paymentResponse.getData();
                if (data != null) {
                    redirectUrl = data.getRedirectUrl();
                }
            }

            appWebView.loadUrlWithHeaders(redirectUrl, fragment.paymentHeaders());
        } else {
            // The original exception is passed on, even when it was null and no body was read.
            this.fragment.showServerError(this.exception);
        }

        return Unit.INSTANCE;
    }
}
