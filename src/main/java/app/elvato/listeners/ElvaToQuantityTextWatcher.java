/*
 * Text watcher that applies each edit of the quantity field to the selector as soon as it happens.
 */
package app.elvato.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;

import kotlin.text.StringsKt;

public final class ElvaToQuantityTextWatcher implements TextWatcher {
    public final ElvaToProductQuantitySelector selector;

    public ElvaToQuantityTextWatcher(ElvaToProductQuantitySelector selector) {
        this.selector = selector;
    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The field's current text is read here rather than the callback arguments.
        Editable text = this.selector.getBinding().etQuantity.getText();
        String it = null;
        if (text != null) {
            it = text.toString();
        }

        Number quantity;
        // The text is parsed as a double and truncated toward zero, so "3.7" sets 3 and "-2.9"
        // sets -2. Empty or non-numeric text changes nothing.
        if (it != null && (quantity = StringsKt.toDoubleOrNull(it)) != null) {
            int value = quantity.intValue();
            this.selector.validateAndSetQuantity(value, true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void afterTextChanged(Editable p0) {
    }
}
