package app.ui.callbacks;

import app.ui.helpers.ViewExtensionsKt;
import com.pelnotro.loyalty.ui.fragment.HomeFragment;

public final class HomeSyncAction implements oh.l_2 {
    public final HomeFragment fragment;

    public HomeSyncAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // oh.l_2
    public final Object invoke(Object obj) {
        vh.k_2<Object>[] properties = HomeFragment.properties;
        HomeFragment homeFragment = this.fragment;
        ViewExtensionsKt.updateToolbar(homeFragment.getBinding().toolbar, homeFragment.getMainViewModel().toolbarTitle.getValue());
        return bh.z_2.a;
    }
}
