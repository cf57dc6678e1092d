package kakao.ui;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment;

/**
 * Shows an error dialog with the kakao_preorder_option_empty string on the pre-order detail
 * screen.
 */
public final class PreOrderEmptyMessage implements oh.a_2 {
    public final KakaoPreOrderDetailFragment fragment;

    public PreOrderEmptyMessage(KakaoPreOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        vh.k_2<Object>[] bindingProperties = KakaoPreOrderDetailFragment.bindingProperties;
        KakaoPreOrderDetailFragment fragment = this.fragment;
        fragment.showErrorDialog(fragment.getString(com.pelnotro.loyalty.R.string.kakao_preorder_option_empty));
        return bh.z_2.a;
    }
}
