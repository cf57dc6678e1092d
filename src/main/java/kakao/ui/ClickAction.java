/*
 * Provides one click listener for two views, where type selects what target is. Type 0 starts the
 * pre-order request of a KakaoPreOrderConfirmationFragment's view model. Any other type clears an
 * ExpandableSearchView, runs its cancel listener and collapses it.
 */
package kakao.ui;

import android.text.Editable;
import android.view.View;

import app.viewmodel.RedeemCheckingCoroutine;
import app.viewmodel.KakaoPreOrderViewModel;
import com.pelnotro.loyalty.ui.custom.ExpandableSearchView;
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment;

public final class ClickAction implements View.OnClickListener {
    /**
     * Type and target's class must agree, or the cast in onClick throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public ClickAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    KakaoPreOrderConfirmationFragment fragment = (KakaoPreOrderConfirmationFragment) target;
                    KakaoPreOrderViewModel viewModel = fragment.getViewModel();
                    // The request runs through the view model's pre-order resource, and the
                    // coroutine is built from that same view model.
                    viewModel.getPreOrderResource().startRequest(new RedeemCheckingCoroutine(viewModel, null));
                    return;
                }
            default:
                {
                    ExpandableSearchView searchView = (ExpandableSearchView) target;
                    Editable editable = searchView.getBinding().keyword.getText();
                    if (editable != null) {
                        // The keyword is cleared before the cancel listener runs, so the listener
                        // sees an empty field.
                        editable.clear();
                    }
                    kotlin.jvm.functions.Function0<kotlin.Unit> onCancelListener = searchView.getOnCancelListener();
                    if (onCancelListener != null) {
                        onCancelListener.invoke();
                    }
                    // Collapsing happens last and runs even when no cancel listener is set.
                    searchView.collapse();
                    return;
                }
        }
    }
}
