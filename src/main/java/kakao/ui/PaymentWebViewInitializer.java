/*
 * Provides a callback for a KakaoPaymentWebViewFragment that accesses the fragment's binding and
 * returns Unit.
 */
package kakao.ui;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment;

public final class PaymentWebViewInitializer implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final KakaoPaymentWebViewFragment fragment;

    public PaymentWebViewInitializer(KakaoPaymentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        int i = KakaoPaymentWebViewFragment.DEFAULT_VALUE;
        fragment.getBinding();
        return kotlin.Unit.INSTANCE;
    }
}
