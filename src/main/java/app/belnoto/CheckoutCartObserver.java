/*
 * Moves from the digital product cart to the digital products checkout. It logs the Resources
 * object and takes its response if there is one. It then collects the cart item ids of the
 * products checked in the view model and passes both to the navigation action.
 */
package app.belnoto;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse;
import com.pelnotro.loyalty.data.model.ElvaToCartProduct;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment;

import app.ui.helpers.AppUtilsKt;

import java.util.ArrayList;

public final class CheckoutCartObserver implements kotlin.jvm.functions.Function0 {
    public final ElvaToCartDigitalProductFragment fragment;
    public final Resources resources;

    public CheckoutCartObserver(Resources resources, ElvaToCartDigitalProductFragment elvaToCartDigitalProductFragment) {
        this.fragment = elvaToCartDigitalProductFragment;
        this.resources = resources;
    }

    @Override
    public final Object invoke() {
        Resources resources = this.resources;
        ElvaToCartDigitalProductFragment elvaToCartDigitalProductFragment = this.fragment;
        // String concatenation prints a null Resources as "null", so this log line works even
        // before the null check below.
        AppUtilsKt.logJson("observeCheckoutCart called , it : " + resources, elvaToCartDigitalProductFragment);
        // A null Resources gives a null response, which is still passed to the navigation action
        // rather than stopping it.
        ElvaToCartDigitalProductResponse elvaToCartDigitalProductResponse = resources != null ? (ElvaToCartDigitalProductResponse) resources.getResponse() : null;
        ArrayList cartProducts = elvaToCartDigitalProductFragment.getDigitalViewModel().getCheckedProducts();
        // Only products that already have a cart item id are passed on.
        ArrayList cartItemIds = new ArrayList<>();
        // The view model's list is untyped, so each element is cast to ElvaToCartProduct as it is
        // read.
        for (ElvaToCartProduct product : (ArrayList<ElvaToCartProduct>) cartProducts) {
            Integer cartItemId = product.getCartItemId();
            if (cartItemId != null) {
                cartItemIds.add(cartItemId);
            }
        }
        // Example: checked products with ids 4, null and 9 give the array [4, 9]. With nothing
        // checked the array is empty and navigation still happens.
        int[] cartItemIdArray = kotlin.collections.CollectionsKt.toIntArray(cartItemIds);
        ActionFragElvaToGiftCardCartToFragElvaToCheckoutDigitalProducts elvaToGiftCardCartAction = new ActionFragElvaToGiftCardCartToFragElvaToCheckoutDigitalProducts(cartItemIdArray, elvaToCartDigitalProductResponse);
        androidx.navigation.fragment.NavHostFragment.findNavController(elvaToCartDigitalProductFragment).navigate(elvaToGiftCardCartAction);
        return kotlin.Unit.INSTANCE;
    }
}
