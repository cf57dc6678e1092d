/*
 * Turns a Google Pay result into the next payment step. For a success whose PaymentData yields
 * JSON, the token at paymentMethodData.tokenizationData.token is sent in a smart payment request.
 * If that JSON lacks those fields, the smart payment flow starts again, as it does for any result
 * that is not a success.
 */
package app.ui.callbacks;

import com.google.android.gms.wallet.PaymentData;

import androidx.lifecycle.Observer;

import app.ui.helpers.AppUtilsKt;

import app.viewmodel.SmartPaymentRequestFn;
import app.viewmodel.SmartPaymentViewModel;

import com.pelnotro.loyalty.data.model.enumeration.GooglePayResult;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayResultObserver implements Observer {
    public final PaymentWebViewFragment fragment;

    public GooglePayResultObserver(PaymentWebViewFragment paymentWebViewFragment) {
        this.fragment = paymentWebViewFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GooglePayResult it = (GooglePayResult) obj;
        PaymentWebViewFragment fragment = this.fragment;
        // A null result fails instanceof and takes the restart at the end.
        if (it instanceof GooglePayResult.Success) {
            PaymentData paymentData = ((GooglePayResult.Success) it).getPaymentData();
            if (paymentData != null) {
                String str = paymentData.toJson();
                if (str != null) {
                    try {
                        JSONObject paymentMethodData = new JSONObject(str).getJSONObject("paymentMethodData");
                        // Only fixed labels are logged, never the token.
                        AppUtilsKt.logJson("paymentMethodData received", fragment);
                        String token = paymentMethodData.getJSONObject("tokenizationData").getString("token");
                        AppUtilsKt.logJson("paymentToken received", fragment);
                        SmartPaymentViewModel viewModel = fragment.getViewModel();
                        viewModel.smartPaymentApi.startRequest(new SmartPaymentRequestFn(viewModel, token, null));
                        return;
                    } catch (JSONException e) {
                        fragment.getViewModel().startSmartPayment();
                        return;
                    }
                }
            }
            // A success with no PaymentData or no JSON ends here without restarting.
            return;
        }
        fragment.getViewModel().startSmartPayment();
    }
}
