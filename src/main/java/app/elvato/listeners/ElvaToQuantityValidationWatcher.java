/*
 * After-change validator for the quantity field. It does anything only while the selector's
 * validateContentOnTextChange flag is set.
 */
package app.elvato.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;

import kotlin.text.StringsKt;

public final class ElvaToQuantityValidationWatcher implements TextWatcher {
    public final ElvaToProductQuantitySelector selector;

    public ElvaToQuantityValidationWatcher(ElvaToProductQuantitySelector selector) {
        this.selector = selector;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.selector.validateContentOnTextChange) {
            Number it;
            // Numeric text is truncated to an int and applied with false, so for example "5.9"
            // becomes 5.
            if (s != null && (it = StringsKt.toDoubleOrNull(s.toString())) != null) {
                int quantity = it.intValue();
                this.selector.validateAndSetQuantity(quantity, false);
                return;
            }

            // Null, empty or non-numeric text falls back to minQuantity, so clearing the field
            // yields the minimum.
            ElvaToProductQuantitySelector currentSelector = this.selector;
            currentSelector.validateAndSetQuantity(currentSelector.minQuantity, false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }
}
