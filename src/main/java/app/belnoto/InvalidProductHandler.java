package app.belnoto;

import com.pelnotro.loyalty.data.model.ElvaToCartProduct;

public final class InvalidProductHandler implements kotlin.jvm.functions.Function0 {
    public final ElvaToCartProduct.ValidationState.Invalid invalidState;
    public final ElvaToCheckoutFragment2 fragment;

    public InvalidProductHandler(ElvaToCartProduct.ValidationState.Invalid invalid, ElvaToCheckoutFragment2 elvaToCheckoutFragment2) {
        this.invalidState = invalid;
        this.fragment = elvaToCheckoutFragment2;
    }

    @Override
    public final Object c() {
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment2.bindingProperties;
        ElvaToCartProduct.ValidationState.Invalid invalid = this.invalidState;
        if (invalid.getResetAutoSelectCoupon()) {
            this.fragment.getDiscountViewModel().autoSelectCoupon = false;
        }
        if (invalid.getBackToCart()) {
            r1.d_2.f(this.fragment).p();
        }
        return kotlin.Unit.INSTANCE;
    }
}
