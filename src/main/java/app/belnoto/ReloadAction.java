/*
 * Deferred action that asks the checkout fragment to refresh its checkout data, for callers that
 * need a Function0 returning Unit.
 */
package app.belnoto;

import elvato.ElvaToCheckoutFragment;

public final class ReloadAction implements kotlin.jvm.functions.Function0 {
    public final ElvaToCheckoutFragment fragment;

    public ReloadAction(ElvaToCheckoutFragment elvaToCheckoutFragment2) {
        this.fragment = elvaToCheckoutFragment2;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment.bindingProperties;
        this.fragment.onCheckoutRefresh();
        return kotlin.Unit.INSTANCE;
    }
}
