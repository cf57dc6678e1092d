package app.scratchcard;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment;

import app.base.BaseFragment;
import app.viewmodel.GiftPagingViewModel;

/**
 * target must match index: 0 expects a ScratchCardMyPrizeFragment, and any other value expects a
 * ElvaToProductDetailFragment. A mismatch throws ClassCastException.
 */
public final class FragmentActionCallable implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int index;

    public final BaseFragment target;

    public FragmentActionCallable(BaseFragment target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        int index = this.index;
        BaseFragment target = this.target;
        // 0: retry the prize list, otherwise: retry the shop-easy product request
        switch (index) {
            case 0: {
                ScratchCardMyPrizeFragment fragment = (ScratchCardMyPrizeFragment) target;
                GiftPagingViewModel viewModel = fragment.getPagingViewModel();
                // The refresh indicator shows while the list reloads. With no data source yet,
                // nothing reloads.
                fragment.getBinding().swipeRefresh.setRefreshing(true);
                viewModel.invalidate();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ElvaToProductDetailFragment fragment = (ElvaToProductDetailFragment) target;
                fragment.getProductGroupViewModel().getResponseHolder().getWrapper().retryRequest();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
