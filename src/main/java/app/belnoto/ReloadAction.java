package app.belnoto;

/**
 * Forwards to the checkout fragment's refresh and keeps no state of its own.
 */
public final class ReloadAction implements kotlin.jvm.functions.Function0 {
    public final ElvaToCheckoutFragment2 fragment;

    public ReloadAction(ElvaToCheckoutFragment2 elvaToCheckoutFragment2) {
        this.fragment = elvaToCheckoutFragment2;
    }

    @Override
    public final Object c() {
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment2.bindingProperties;
        this.fragment.onCheckoutRefresh();
        return kotlin.Unit.INSTANCE;
    }
}
