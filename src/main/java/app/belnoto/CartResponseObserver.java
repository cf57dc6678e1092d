/*
 * Navigates from the cart to checkout, passing the fragment's cart item ids together with the
 * shopping cart response held by the Resources object.
 */
package app.belnoto;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment;

public final class CartResponseObserver implements kotlin.jvm.functions.Function0 {
    public final ElvaToCartFragment fragment;
    public final Resources resources;

    public CartResponseObserver(Resources resources, ElvaToCartFragment elvaToCartFragment) {
        this.fragment = elvaToCartFragment;
        this.resources = resources;
    }

    @Override
    public final Object invoke() {
        ElvaToCartFragment elvaToCartFragment = this.fragment;
        int[] cartItemIds = elvaToCartFragment.getCartItemIds();
        // The response is cast to ElvaToShoppingCartResponse, so another response type throws
        // here, before any navigation.
        ProductCartToCheckoutAction elvaToCartAction = new ProductCartToCheckoutAction(cartItemIds, (ElvaToShoppingCartResponse) this.resources.getResponse());
        // The nav controller is looked up from the fragment, so this must run while the fragment
        // sits inside a navigation host.
        androidx.navigation.fragment.NavHostFragment.findNavController(elvaToCartFragment).navigate(elvaToCartAction);
        return kotlin.Unit.INSTANCE;
    }
}
