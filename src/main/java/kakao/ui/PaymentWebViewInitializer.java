package kakao.ui;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment;

/**
 * Callback for KakaoPaymentWebViewFragment that reads the fragment's binding and returns the unit
 * value.
 */
public final class PaymentWebViewInitializer implements oh.a_2 {
    public final KakaoPaymentWebViewFragment fragment;

    public PaymentWebViewInitializer(KakaoPaymentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        int i = KakaoPaymentWebViewFragment.DEFAULT_VALUE;
        fragment.getBinding();
        return bh.z_2.a;
    }
}
