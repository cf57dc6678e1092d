package kakao.ui;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment;

public final class PreOrderCountSetter implements kotlin.jvm.functions.Function1 {
    public final KakaoPreOrderDetailFragment fragment;

    public PreOrderCountSetter(KakaoPreOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Integer count = (Integer) o;
        KakaoPreOrderDetailFragment fragment = this.fragment;
        // A null count is stored as 0. Payment methods are refreshed after the quantity is set, so
        // they see the new value.
        fragment.getPreOrderViewModel().quantity = count != null ? count.intValue() : 0;
        fragment.updatePaymentMethods();
        return kotlin.Unit.INSTANCE;
    }
}
