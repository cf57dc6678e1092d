package kakao.ui;

import com.pelnotro.loyalty.databinding.FragmentKakaoStockTabBinding;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a store stock response in the stock tab's list.
 */
public final class StoreStockLoader implements kotlin.jvm.functions.Function0 {
    public final KakaoStockTabFragment fragment;
    public final Resources resources;

    public StoreStockLoader(KakaoStockTabFragment fragment, Resources resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public final Object c() {
        KakaoStockTabFragment.Companion companion = KakaoStockTabFragment.Companion;
        KakaoStockTabFragment fragment = this.fragment;
        ((FragmentKakaoStockTabBinding) fragment.bindingDelegate.a(fragment, KakaoStockTabFragment.propertyDelegates[0])).swipeRefreshLayout.setRefreshing(false);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = fragment.adapter;
        RedemptionActivityStoreStockResponse response = (RedemptionActivityStoreStockResponse) resources.getResponse();
        RedemptionActivityStoreStockModel data;
        List<RedemptionActivityStoreStockModel.DetailStoreStock> detailStoreStockList;
        ArrayList items;
        // When the response, its data or the stock list is null, the adapter is given null rather
        // than an empty list.
        if (response != null && (data = response.getData()) != null
                && (detailStoreStockList = data.getDetailStoreStockList()) != null) {
            items = ch.v_2.Z(ch.v_2.x(detailStoreStockList));
        } else {
            items = null;
        }
        adapter.n(items);
        return kotlin.Unit.INSTANCE;
    }
}
