package app.belnoto;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection;

import app.cart2.ElvaToCartProductSectionAdapter;
import app.cartitem.CartItemQuantityCallback;
import app.diff.ElvaToCartProductSectionDiffCallback;

public final class CartAdapterProvider implements oh.a_2 {
    public final ElvaToBaseFragment fragment;

    public CartAdapterProvider(ElvaToBaseFragment elvaToBaseFragment) {
        this.fragment = elvaToBaseFragment;
    }

    @Override
    public final Object c() {
        // The content view value must implement CartItemQuantityCallback or the cast throws; every
        // call builds a new adapter with its own diff callback.
        s3.e_2<ElvaToCartProductSection, BaseViewHolder> elvaToCartProductSectionAdapter = new ElvaToCartProductSectionAdapter((CartItemQuantityCallback) this.fragment.contentView.getValue());
        elvaToCartProductSectionAdapter.m(new ElvaToCartProductSectionDiffCallback());
        return elvaToCartProductSectionAdapter;
    }
}
