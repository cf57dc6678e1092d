/*
 * Runs when store stock data arrives for the stock tab. It stops the pull-to-refresh spinner and
 * loads the response's non-null store stock entries into the tab's adapter.
 */
package kakao.ui;

import com.pelnotro.loyalty.databinding.FragmentKakaoStockTabBinding;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse;
import java.util.ArrayList;
import java.util.List;

public final class StoreStockLoader implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final KakaoStockTabFragment fragment;
    public final Resources resources;

    public StoreStockLoader(KakaoStockTabFragment fragment, Resources resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public final kotlin.Unit invoke() {
        KakaoStockTabFragment fragment = this.fragment;
        // The spinner stops first, whether or not the response holds a list.
        fragment.getBinding().swipeRefresh.setRefreshing(false);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = fragment.getAdapter();
        RedemptionActivityStoreStockResponse response = (RedemptionActivityStoreStockResponse) resources.getResponse();
        RedemptionActivityStoreStockModel data;
        List<RedemptionActivityStoreStockModel.DetailStoreStock> detailStoreStockList;
        ArrayList items;
        if (response != null && (data = response.getData()) != null
                && (detailStoreStockList = data.getDetailStoreStockList()) != null) {
            // filterNotNull drops null entries, and the result is copied into a new ArrayList.
            items = new ArrayList(kotlin.collections.CollectionsKt.filterNotNull(detailStoreStockList));
        } else {
            // items stays null when the response, data or list is missing, and that null is what
            // setList receives.
            items = null;
        }
        adapter.setList(items);
        return kotlin.Unit.INSTANCE;
    }
}
