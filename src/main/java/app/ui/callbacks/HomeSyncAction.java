/*
 * Redraws the home toolbar from the member value currently held in the screen state. The invoke
 * argument is ignored, so this works as a plain change callback.
 */
package app.ui.callbacks;

import app.ui.helpers.ViewExtensionsKt;
import com.pelnotro.loyalty.ui.fragment.HomeFragment;

public final class HomeSyncAction implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;

    public HomeSyncAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        HomeFragment homeFragment = this.fragment;
        ViewExtensionsKt.updateToolbar(homeFragment.getBinding().viewAppToolbar, homeFragment.getScreenState().getMember().getValue());
        return kotlin.Unit.INSTANCE;
    }
}
