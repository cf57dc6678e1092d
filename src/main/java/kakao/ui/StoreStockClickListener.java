package kakao.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import app.kakao.ui.StoreStockAdapter;
import app.viewmodel.RedemptionInfoViewModel;
import app.viewmodel.RedemptionViewModel;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse;
import com.pelnotro.loyalty.data.model.StoreModel;
import com.pelnotro.loyalty.data.model.StoreStockModel;

/**
 * Handles a tap on a store row in the store filter tab.
 */
public final class StoreStockClickListener implements v3.b_2 {
    public final StoreStockAdapter adapter;
    public final KakaoStoreFilterTabFragment fragment;

    public StoreStockClickListener(KakaoStoreFilterTabFragment fragment, StoreStockAdapter adapter) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void c(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        KakaoStoreFilterTabFragment fragment = this.fragment;
        ViewModelLazy nestedFilterViewModel = fragment.nestedFilterViewModel;
        bh.q_2 storeIdArg = fragment.storeIdArg;
        KakaoStoreFilterTabFragment.Companion companion = KakaoStoreFilterTabFragment.Companion;
        com.chad.library.adapter.base.BaseQuickAdapter adapter = this.adapter;
        StoreModel store = ((StoreStockModel) adapter.a.get(i)).getStore();
        // Rows without a store are ignored.
        if (store != null) {
            // Stock is checked by the fragment's storeIdArg, not by the tapped row's store. With
            // stock, pre-order state is filled in and the pre-order screen opens. Otherwise the
            // store is shown on the map.
            if (fragment.getStoreViewModel().hasStock((Integer) storeIdArg.getValue())) {
                RedemptionViewModel value = (RedemptionViewModel) nestedFilterViewModel.getValue();
                // The pending stamp count, the stamp icon, the store filter and the stock are
                // written to the shared view model before navigating. The icon is null when no
                // stock response is loaded.
                value.stampCount = ((RedemptionInfoViewModel) fragment.nestedStoreStockViewModel.getValue()).pendingStampCount;
                RedemptionActivityStoreStockResponse response = fragment.getStoreViewModel().storeStockWrapper.getResponse();
                RedemptionActivityStoreStockModel data;
                String stampIconImage;
                if (response != null && (data = response.getData()) != null) {
                    stampIconImage = data.getStampIconImage();
                } else {
                    stampIconImage = null;
                }
                value.stampIconImage = stampIconImage;
                RedemptionViewModel sameValue = (RedemptionViewModel) nestedFilterViewModel.getValue();
                value.store = RedemptionViewModel.toStoreFilter(store);
                value.storeStock = fragment.getStoreViewModel().getStock((Integer) storeIdArg.getValue());
                Fragment parentFragment = fragment.getParentFragment();
                // With no parent fragment, the view model is still updated but no navigation
                // happens.
                if (parentFragment != null) {
                    r1.d_2.f(parentFragment).i(R.id.action_frag_kakao_store_stock_to_frag_kakao_preorder, null, null);
                    return;
                }
            } else {
                fragment.showStoreOnMap((StoreStockModel) adapter.a.get(i));
            }
        }
    }
}
