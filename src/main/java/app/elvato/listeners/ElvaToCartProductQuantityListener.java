/*
 * Kotlin function object that reports a new quantity for a cart product to the view's cart action
 * listener. It reads the section id and the cart item id from the view at call time, so both
 * reflect whichever product is bound at that moment.
 */
package app.elvato.listeners;

import kotlin.Unit;

import com.pelnotro.loyalty.data.model.ElvaToCartProduct;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView;

import kotlin.jvm.functions.Function1;

import listeners.CartItemQuantityCallback;

public final class ElvaToCartProductQuantityListener implements Function1 {
    public final ElvaToCartProductView productView;

    public ElvaToCartProductQuantityListener(ElvaToCartProductView productView) {
        this.productView = productView;
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a non-null Integer. Any other type fails the cast, and null fails
        // the unboxing.
        int it = ((Integer)value).intValue();
        CartItemQuantityCallback callback = this.productView.cartProductActionListener;
        if (callback != null) {
            ElvaToCartProduct product = this.productView.product;
            // If no product is bound, both ids are passed as null, but the quantity is still
            // reported.
            String sectionId = product != null ? product.getSectionId() : null;
            ElvaToCartProduct currentProduct = this.productView.product;
            Integer cartItemId = currentProduct != null ? currentProduct.getCartItemId() : null;
            callback.onQuantityChanged(cartItemId, sectionId, it);
        }

        return Unit.INSTANCE;
    }
}
