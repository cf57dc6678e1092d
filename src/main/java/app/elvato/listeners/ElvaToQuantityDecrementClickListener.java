/*
 * Minus-button handler for the product quantity selector.
 */
package app.elvato.listeners;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;

public final class ElvaToQuantityDecrementClickListener implements View.OnClickListener {
    public final ElvaToProductQuantitySelector selector;

    public ElvaToQuantityDecrementClickListener(ElvaToProductQuantitySelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        // A disabled selector ignores the tap.
        if (this.selector.isEnabled()) {
            int it = this.selector.quantity;
            // The quantity only decreases while it is above the minimum. For example, with
            // quantity 2 and minQuantity 1 it sets 1, and at 1 the tap is ignored.
            if (it > this.selector.minQuantity) {
                this.selector.validateAndSetQuantity(it - 1, true);
            }

        }
    }
}
