package kakao.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.download.NavigationManager;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment;

// Shared callback holder; each callback casts the target to the type it was created for
public final class ElvaToCallbacks implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    public final Object target;

    public ElvaToCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Only valid when the target is a KakaoStockTabFragment. Pull to refresh only sets
        // loading to TRUE, which reloads the store stock.
        KakaoStockTabFragment fragment = (KakaoStockTabFragment) this.target;
        fragment.getKakaoViewModel().getLoading().setValue(Boolean.TRUE);
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        ElvaToHomeFragment fragment = (ElvaToHomeFragment) this.target;
        Number id = fragment.getCategoryAdapter().getData().get(i).getId();
        // Categories with a null id are not opened.
        if (id != null) {
            NavigationManager.toElvaToCategoryProducts(id.intValue(), -1);
        }
    }
}
