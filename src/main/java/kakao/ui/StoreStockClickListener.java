/*
 * Handles a tap on a store row in the store filter tab, and ignores rows without a store. When the
 * store view model reports stock, it copies stamp count, stamp icon, store filter, stock and
 * pre-order flag into the nested pre-order view model. It then navigates to the pre-order screen.
 * Otherwise it shows the tapped row on the map. The fields are set before navigate so they are in
 * place when that screen opens.
 */
package kakao.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.kakao.ui.StoreStockAdapter;
import app.viewmodel.RedemptionInfoViewModel;
import app.viewmodel.KakaoPreOrderViewModel;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse;
import com.pelnotro.loyalty.data.model.StoreModel;
import com.pelnotro.loyalty.data.model.StoreStockModel;

public final class StoreStockClickListener implements OnItemClickListener {
    public final StoreStockAdapter adapter;
    public final KakaoStoreFilterTabFragment fragment;

    public StoreStockClickListener(KakaoStoreFilterTabFragment fragment, StoreStockAdapter adapter) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        KakaoStoreFilterTabFragment fragment = this.fragment;
        KakaoPreOrderViewModel nestedFilterViewModel = fragment.getNestedFilterViewModel();
        // The stock, stock-object and reservation checks all use this fragment argument, not the
        // tapped store's id; the row only supplies the store itself.
        Integer storeIdArg = fragment.getStoreIdArg();
        StoreStockAdapter adapter = this.adapter;
        StoreModel store = adapter.getData().get(i).getStore();
        if (store != null) {
            if (fragment.getStoreViewModel().hasStock(storeIdArg)) {
                KakaoPreOrderViewModel value = nestedFilterViewModel;
                // Stamp count comes from the nested store stock view model's pending count.
                value.setStampCount(fragment.getNestedStoreStockViewModel().getPendingStampCount());
                RedemptionActivityStoreStockResponse response = fragment.getStoreViewModel().getStoreStockWrapper().getResponse();
                RedemptionActivityStoreStockModel data;
                String stampIconImage;
                // A null response or null data leaves the stamp icon null.
                if (response != null && (data = response.getData()) != null) {
                    stampIconImage = data.getStampIconImage();
                } else {
                    stampIconImage = null;
                }
                value.setStampIconImage(stampIconImage);
                value.setStore(KakaoPreOrderViewModel.toStoreFilter(store));
                value.setStoreStock(fragment.getStoreViewModel().getStock(storeIdArg));
                // A reserved (pre-order) stock is what offers Google Pay on the options screen.
                value.setPreOrder(fragment.getStoreViewModel().isReserved(storeIdArg));
                Fragment parentFragment = fragment.getParentFragment();
                // Without a parent fragment the view model is already filled, but no navigation
                // happens.
                if (parentFragment != null) {
                    NavHostFragment.findNavController(parentFragment).navigate(R.id.action_frag_kakao_store_stock_to_frag_kakao_preorder, null, null);
                    return;
                }
            } else {
                // A store without stock is shown on the map instead of opening the pre-order
                // screen.
                fragment.showStoreOnMap(adapter.getData().get(i));
            }
        }
    }
}
