/*
 * Deferred action that, when invoked, hands the captured section to the adapter's pick-up-info
 * listener through clearPickUpInfo and returns Unit.
 */
package app.cart2;

import kotlin.Unit;

import com.pelnotro.loyalty.data.model.ElvaToCartProductSection;

import listeners.PickUpInfoCallback;

public final class CartSectionRemoveTask implements kotlin.jvm.functions.Function0 {
    public final ElvaToCheckoutProductSectionAdapter owner;
    public final ElvaToCartProductSection section;

    public CartSectionRemoveTask(ElvaToCheckoutProductSectionAdapter checkoutProductSectionAdapter, ElvaToCartProductSection cartProductSection) {
        this.owner = checkoutProductSectionAdapter;
        this.section = cartProductSection;
    }

    @Override
    public final Object invoke() {
        ElvaToCheckoutProductSectionAdapter adapter = owner;
        // The listener is fetched from the adapter at invoke time, so whichever one the adapter
        // holds then receives the call.
        PickUpInfoCallback presenter = adapter.getPickUpInfoListener();
        ElvaToCartProductSection section = this.section;
        presenter.clearPickUpInfo(section);
        return Unit.INSTANCE;
    }
}
