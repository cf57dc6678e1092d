package common;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;

/**
 * The quantity selector's plus button: raises the quantity by [step] up to maxQuantity (the
 * selector passes 1).
 */
public final class ShopEasyQuantityIncrementClickListener implements View.OnClickListener {
    public final int step;
    public final ElvaToProductQuantitySelector selector;

    public ShopEasyQuantityIncrementClickListener(int step, ElvaToProductQuantitySelector selector) {
        this.step = step;
        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        if (this.selector.isEnabled() && this.selector.quantity < this.selector.maxQuantity) {
            this.selector.validateAndSetQuantity(this.selector.quantity + this.step, true);
        }
    }
}
