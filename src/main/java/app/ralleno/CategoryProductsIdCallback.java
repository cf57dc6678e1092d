package app.ralleno;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryProductsIdCallback implements Function1<Integer, Unit> {
    public final ElvaToCategoryProductsFragment fragment;

    public CategoryProductsIdCallback(ElvaToCategoryProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Integer index) {
        // A null argument passes the cast and reaches refreshItem unchanged; a non-Integer
        // argument throws ClassCastException.
        Integer productId = (Integer) index;
        this.fragment.getBinding().viewProductList.refreshItem(productId);
        return Unit.INSTANCE;
    }
}
