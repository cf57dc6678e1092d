package app.elvato.listeners;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;

import keyboard.BooleanObserver;

public final class ElvaToQuantityFocusListener implements BooleanObserver {
    public final ElvaToProductQuantitySelector selector;

    public ElvaToQuantityFocusListener(ElvaToProductQuantitySelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onChanged(boolean hasFocus) {
        // When focus is lost, unconfirmed typed text is discarded and the field shows the stored
        // quantity again.
        if (!hasFocus) {
            this.selector.binding.etQuantity.setText(String.valueOf(this.selector.storedQuantity));
        }

    }
}
