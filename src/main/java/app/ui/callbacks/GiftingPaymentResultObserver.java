/*
 * Observes the payment result for the gifting mini site. It either submits the payment token to
 * the shared smart payment view model or starts the smart payment flow again. On success the
 * PaymentData is turned into JSON and the token is read from
 * paymentMethodData.tokenizationData.token. A SmartPaymentRequestFn carrying that token is then
 * started through the view model's request handler.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import com.google.android.gms.wallet.PaymentData;

import app.viewmodel.SmartPaymentRequestFn;
import app.viewmodel.SmartPaymentViewModel;
import com.pelnotro.loyalty.data.model.enumeration.GooglePayResult;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftingPaymentResultObserver implements Observer {
    public final GiftingMiniSiteFragment fragment;

    public GiftingPaymentResultObserver(GiftingMiniSiteFragment giftingMiniSiteFragment) {
        this.fragment = giftingMiniSiteFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        GooglePayResult googlePayResult = (GooglePayResult) obj;
        boolean isSuccess = googlePayResult instanceof GooglePayResult.Success;
        GiftingMiniSiteFragment giftingFragment = this.fragment;
        if (isSuccess) {
            PaymentData paymentData = ((GooglePayResult.Success) googlePayResult).getPaymentData();
            // A success with no payment data, or with no JSON, ends here with neither a request
            // nor a restart.
            String str = paymentData != null ? paymentData.toJson() : null;
            if (str != null) {
                try {
                    JSONObject paymentMethodData = new JSONObject(str).getJSONObject("paymentMethodData");
                    String string = paymentMethodData.getJSONObject("tokenizationData").getString("token");
                    SmartPaymentViewModel viewModel = giftingFragment.getSharedViewModel();
                    viewModel.requestHandler.startRequest(new SmartPaymentRequestFn(viewModel, string, null));
                    return;
                } catch (JSONException e) {
                    giftingFragment.getSharedViewModel().startSmartPayment();
                    return;
                }
            }
            return;
        }
        // Any result other than success restarts the smart payment flow.
        giftingFragment.getSharedViewModel().startSmartPayment();
    }
}
