/*
 * Shows an error dialog on the pre-order detail fragment with the localized "option empty"
 * message.
 */
package kakao.ui;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment;

public final class PreOrderEmptyMessage implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final KakaoPreOrderDetailFragment fragment;

    public PreOrderEmptyMessage(KakaoPreOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        KakaoPreOrderDetailFragment fragment = this.fragment;
        // getString needs the fragment attached to a context and throws IllegalStateException
        // otherwise.
        fragment.showErrorDialog(fragment.getString(com.pelnotro.loyalty.R.string.kakao_preorder_option_empty));
        return kotlin.Unit.INSTANCE;
    }
}
