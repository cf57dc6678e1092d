package kakao.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.download.NavigationManager;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment;

// Shared callback holder; each callback casts the target to the type it was created for
public final class ElvaToCallbacks implements SwipeRefreshLayout.OnRefreshListener, n7.b_2.a_2, v3.b_2, xc.e_2 {
    public final Object target;

    public ElvaToCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Only valid when the target is a KakaoStockTabFragment. Pull to refresh only sets
        // refreshTrigger to TRUE.
        KakaoStockTabFragment fragment = (KakaoStockTabFragment) this.target;
        KakaoStockTabFragment.Companion companion = KakaoStockTabFragment.Companion;
        fragment.getKakaoViewModel().refreshTrigger.setValue(Boolean.TRUE);
    }

    @Override
    public Object b() {
        // Each entry is passed along with the value 1, and the method always returns null.
        l7.t_2 initializer = (l7.t_2) this.target;
        for (e7.s_2 context : initializer.b.o()) {
            initializer.c.a(context, 1);
        }
        return null;
    }

    @Override
    public void c(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        ElvaToHomeFragment fragment = (ElvaToHomeFragment) this.target;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = ElvaToHomeFragment.delegatedProperties;
        Number id = fragment.categoryAdapter.a.get(i).getId();
        // Categories with a null id are not opened.
        if (id != null) {
            NavigationManager.toElvaToCategoryProducts(id.intValue(), -1);
        }
    }

    @Override
    public Object d(xc.z_2 container) {
        // Returns the held target whatever container is passed.
        return target;
    }
}
