package kakao.ui;

import android.view.View;

import app.kakao.ui.StoreStockAdapter;
import com.pelnotro.loyalty.data.model.StoreStockModel;

/**
 * Shows the tapped row's store on the map, the same action a tap takes in StoreStockClickListener
 * when there is no stock.
 */
public final class StoreStockRemoveListener implements v3.a_2 {
    public final KakaoStoreFilterTabFragment fragment;
    public final StoreStockAdapter adapter;

    public StoreStockRemoveListener(KakaoStoreFilterTabFragment fragment, StoreStockAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void a(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        KakaoStoreFilterTabFragment.Companion companion = KakaoStoreFilterTabFragment.Companion;
        StoreStockModel model = adapter.a.get(i);
        fragment.showStoreOnMap(model);
    }
}
