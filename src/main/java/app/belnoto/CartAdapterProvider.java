/*
 * Builds the cart product section list adapter on demand, wiring the fragment in as the rows'
 * quantity callback and attaching a diff callback so list updates can be diffed.
 */
package app.belnoto;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection;

import app.cart2.ElvaToCartProductSectionAdapter;
import listeners.CartItemQuantityCallback;
import app.diff.ElvaToCartProductSectionDiffCallback;

public final class CartAdapterProvider implements kotlin.jvm.functions.Function0 {
    public final ElvaToBaseFragment fragment;

    /**
     * The fragment passed here must also implement CartItemQuantityCallback, or invoke() throws on
     * the cast.
     */
    public CartAdapterProvider(ElvaToBaseFragment elvaToBaseFragment) {
        this.fragment = elvaToBaseFragment;
    }

    @Override
    public final Object invoke() {
        // The fragment handles the rows' actions as their CartItemQuantityCallback; every
        // call builds a new adapter with its own diff callback.
        com.chad.library.adapter.base.BaseQuickAdapter<ElvaToCartProductSection, BaseViewHolder> elvaToCartProductSectionAdapter = new ElvaToCartProductSectionAdapter((CartItemQuantityCallback) this.fragment);
        elvaToCartProductSectionAdapter.setDiffCallback(new ElvaToCartProductSectionDiffCallback());
        return elvaToCartProductSectionAdapter;
    }
}
