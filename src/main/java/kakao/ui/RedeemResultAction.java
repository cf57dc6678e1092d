/*
 * Shows a redeem exchange result as a dialog on the payment web view fragment. The title and
 * message are taken from the response held in resources. Either one is null when the response or
 * its data is missing, and it is passed on unchanged.
 */
package kakao.ui;

import app.ui.helpers.ViewExtensionsKt;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse;
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment;

public final class RedeemResultAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final KakaoPaymentWebViewFragment fragment;
    public final Resources resources;

    public RedeemResultAction(KakaoPaymentWebViewFragment fragment, Resources resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public final kotlin.Unit invoke() {
        int i = KakaoPaymentWebViewFragment.DEFAULT_VALUE;
        Resources resources = this.resources;
        RedeemExchangeResponse response = (RedeemExchangeResponse) resources.getResponse();
        String message = null;
        RedeemExchangeResponse.APIData data;
        String title;
        if (response != null && (data = response.getData()) != null) {
            title = data.getTitle();
        } else {
            title = null;
        }
        // The response is read a second time for the message, and a null response or null data
        // leaves message null.
        RedeemExchangeResponse response2 = (RedeemExchangeResponse) resources.getResponse();
        if (response2 != null) {
            RedeemExchangeResponse.APIData data2 = response2.getData();
            if (data2 != null) {
                message = data2.getMessage();
            }
        }
        // The dialog helper gets title and message as they are, nulls included.
        ViewExtensionsKt.showTitleMessageDialog(fragment, title, message);
        return kotlin.Unit.INSTANCE;
    }
}
