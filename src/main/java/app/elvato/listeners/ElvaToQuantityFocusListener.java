/*
 * Keyboard visibility listener for the quantity selector. When the keyboard hides, the quantity
 * field is overwritten with the selector's storedQuantity, replacing whatever was typed.
 */
package app.elvato.listeners;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class ElvaToQuantityFocusListener implements KeyboardVisibilityEventListener {
    public final ElvaToProductQuantitySelector selector;

    public ElvaToQuantityFocusListener(ElvaToProductQuantitySelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onVisibilityChanged(boolean hasFocus) {
        // Despite its name, the flag reports keyboard visibility. Showing the keyboard changes
        // nothing.
        if (!hasFocus) {
            this.selector.getBinding().etQuantity.setText(String.valueOf(this.selector.storedQuantity));
        }

    }
}
