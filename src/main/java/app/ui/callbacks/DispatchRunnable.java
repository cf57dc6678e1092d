/*
 * Runs one of two jobs chosen by the kind given at construction, casting the payload to fit that
 * job. Kind 0 loads a payment action page in the payment fragment's web view, with the base API
 * headers. The page URL is built from a fixed base URL, the session's payment reference and a
 * fixed code. Any other kind calls every listener of a ListenerHolder's builder with the builder's
 * instance. A payload of the wrong type for its kind throws ClassCastException.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.APIManager;
import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment;

import java.util.Iterator;

import app.download.MemberSession;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                PaymentWebViewFragment f = (PaymentWebViewFragment) this.payload;
                AppWebView webView = f.getBinding().webView;

                StringBuilder url = new StringBuilder();
                String baseUrl = "https://api.example";

                // Adds a slash only when the base lacks one, so the path joins the base with
                // exactly one separator.
                if (!StringsKt.endsWith("https://api.example", "/", false)) {
                    baseUrl = baseUrl + '/';
                }

                url.append(baseUrl).append("Payment/").append("Action?paymentRef=")
                        .append(MemberSession.INSTANCE.getPaymentRef()).append("&code=").append(120003);
                // The header map is copied into a new LinkedHashMap before it is handed to the web
                // view.
                webView.loadUrlWithHeaders(url.toString(), new java.util.LinkedHashMap<>(APIManager.INSTANCE.provideBaseHeaderMap()));
                break;
            default:
                ListenerHolder holder = (ListenerHolder) this.payload;
                ListenerHolder.Builder b = holder.builder;
                Iterator iterator = b.getListeners().iterator();
                while (iterator.hasNext())
                    ((StateListener)iterator.next()).onStateChanged(b.getInstance());
                break;
        }
    }

    /** Kind 1's payload: a builder holding the listeners and the instance they are told of. */
    public static final class ListenerHolder {
        public Builder builder;

        public interface Builder {
            java.util.List<?> getListeners();
            Object getInstance();
        }
    }

    /** A listener of a ListenerHolder, told of the builder's instance. */
    public interface StateListener {
        void onStateChanged(Object instance);
    }
}
