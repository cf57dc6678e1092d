/*
 * Supplies the binding of the detail view nested in the product detail fragment's binding, reading
 * it through the fragment on each call instead of keeping a reference.
 */
package app.ralleno;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment;

import kotlin.jvm.functions.Function0;

public final class ProductDetailBindingAction implements Function0 {
    public final ElvaToProductDetailFragment fragment;

    public ProductDetailBindingAction(ElvaToProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ElvaToProductDetailFragment elvaToProductDetailFragment = this.fragment;
        return elvaToProductDetailFragment.getBinding().viewDetail.getBinding();
    }
}
