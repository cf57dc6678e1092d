/*
 * Text watcher that asks the gift card picker to emit its custom value whenever the text changes.
 */
package app.elvato.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToGiftCardValuePickerView;

public final class ElvaToGiftCardTextWatcher implements TextWatcher {
    public final ElvaToGiftCardValuePickerView pickerView;

    public ElvaToGiftCardTextWatcher(ElvaToGiftCardValuePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        this.pickerView.emitCustomValue();
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void afterTextChanged(Editable p0) {
    }
}
