/*
 * Reacts to a product validation failure on the checkout screen. Depending on the flags of the
 * Invalid state, it ends the discount view model's processing state and leaves checkout by popping
 * the back stack.
 */
package app.belnoto;

import com.pelnotro.loyalty.data.model.ElvaToCartProduct;
import elvato.ElvaToCheckoutFragment;

public final class InvalidProductHandler implements kotlin.jvm.functions.Function0 {
    public final ElvaToCartProduct.ValidationState.Invalid invalidState;
    public final ElvaToCheckoutFragment fragment;

    public InvalidProductHandler(ElvaToCartProduct.ValidationState.Invalid invalid, ElvaToCheckoutFragment elvaToCheckoutFragment2) {
        this.invalidState = invalid;
        this.fragment = elvaToCheckoutFragment2;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment.bindingProperties;
        ElvaToCartProduct.ValidationState.Invalid invalid = this.invalidState;
        // The two flags are checked independently, so both actions, one of them or neither can
        // run.
        if (invalid.getResetAutoSelectCoupon()) {
            this.fragment.getDiscountViewModel().setProcessing(false);
        }
        if (invalid.getBackToCart()) {
            androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
        }
        return kotlin.Unit.INSTANCE;
    }
}
