/*
 * One Function0 class serves two fragments, and kind picks the branch. Kind 0 opens the
 * draw-details web page named in the event view model's config. Any other kind reloads the
 * checkout cart. The target must be the fragment type its kind implies, or the cast throws
 * ClassCastException.
 */
package app.luckydraw;

import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import app.base.BaseFragment;
import elvato.ElvaToCheckoutFragment;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import app.download.NavigationManager;

public final class LuckyDrawDetailsAction implements Function0 {
    public final int kind;
    public final BaseFragment target;

    public LuckyDrawDetailsAction(BaseFragment fragment, int kind) {
        this.target = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BaseFragment fragment = this.target;
        switch (kind) {
            case 0:
                LuckyDrawEventFragment fragment1 = (LuckyDrawEventFragment)fragment;
                KProperty<Object>[] properties = LuckyDrawEventFragment.properties;
                String webUrl = fragment1.getViewModel().getConfigValue(LuckyDrawConfig.DrawDetailsUrl.INSTANCE);
                // With no config value there is no navigation and no fallback, and the action
                // still returns Unit.
                if (webUrl != null) {
                    NavigationManager.toWebView(webUrl);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                // Every non-zero kind takes this branch, so the target must be an
                // ElvaToCheckoutFragment.
                ElvaToCheckoutFragment fragment2 = (ElvaToCheckoutFragment)fragment;
                KProperty<Object>[] properties2 = ElvaToCheckoutFragment.bindingProperties;
                fragment2.getCartViewModel().loadCart();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
