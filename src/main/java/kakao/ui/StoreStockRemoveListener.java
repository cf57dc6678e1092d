/*
 * Listens for child-view clicks on store stock rows and shows the tapped row's store on the map
 * through the filter tab fragment.
 */
package kakao.ui;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import android.view.View;

import app.kakao.ui.StoreStockAdapter;
import com.pelnotro.loyalty.data.model.StoreStockModel;

public final class StoreStockRemoveListener implements OnItemChildClickListener {
    public final KakaoStoreFilterTabFragment fragment;
    public final StoreStockAdapter adapter;

    public StoreStockRemoveListener(KakaoStoreFilterTabFragment fragment, StoreStockAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        // The row is looked up in the adapter given at construction, not the one passed to the
        // callback, so the two must hold the same list.
        StoreStockModel model = adapter.getData().get(i);
        fragment.showStoreOnMap(model);
    }
}
