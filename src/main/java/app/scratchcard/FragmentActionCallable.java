package app.scratchcard;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment;

import app.base.BaseFragment;
import app.viewmodel.PrizePagingViewModel;

/**
 * target must match index: 0 expects a ScratchCardMyPrizeFragment, and any other value expects a
 * ElvaToProductDetailFragment. A mismatch throws ClassCastException.
 */
public final class FragmentActionCallable implements kotlin.jvm.functions.Function0 {
    public final int index;

    public final BaseFragment target;

    public FragmentActionCallable(BaseFragment target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object c() {
        int index = this.index;
        BaseFragment target = this.target;
        // 0: retry the prize list, otherwise: retry the shop-easy product request
        switch (index) {
            case 0: {
                ScratchCardMyPrizeFragment fragment = (ScratchCardMyPrizeFragment) target;
                kotlin.reflect.KProperty<Object>[] propertys = ScratchCardMyPrizeFragment.$$delegatedProperties;
                fragment.prepareRetry(fragment.getBinding().retryView);
                PrizePagingViewModel viewModel = fragment.getPagingViewModel();
                // refreshing is set before the data source call, so it is already true when the
                // reload starts. With no data source yet, only the flag changes.
                viewModel.refreshing = true;
                t1.e_2 dataSource = viewModel.sourceFactory.dataSource;
                if (dataSource != null) {
                    dataSource.b();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ElvaToProductDetailFragment fragment = (ElvaToProductDetailFragment) target;
                kotlin.reflect.KProperty<Object>[] propertys = ElvaToProductDetailFragment.$$delegatedProperties;
                fragment.getProductGroupViewModel().productRequest.repository.retryRequest();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
