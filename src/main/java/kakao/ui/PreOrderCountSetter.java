/*
 * Receives the counter's new value, stores it as the pre-order quantity and then refreshes the
 * fragment's payment methods.
 */
package kakao.ui;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment;

public final class PreOrderCountSetter implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
    public final KakaoPreOrderDetailFragment fragment;

    public PreOrderCountSetter(KakaoPreOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke(Integer o) {
        Integer count = (Integer) o;
        KakaoPreOrderDetailFragment fragment = this.fragment;
        // A null count is stored as quantity 0.
        fragment.getPreOrderViewModel().setQuantity(count != null ? count.intValue() : 0);
        // The refresh comes after setQuantity so it runs against the new quantity.
        fragment.updatePaymentMethods();
        return kotlin.Unit.INSTANCE;
    }
}
