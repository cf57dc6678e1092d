/*
 * Click handler that first emits the picker's current custom value and then shows the custom value
 * input by calling showCustomValueInput with true.
 */
package app.elvato.listeners;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToGiftCardValuePickerView;

public final class ElvaToGiftCardPickerClickListener implements View.OnClickListener {
    public final ElvaToGiftCardValuePickerView pickerView;

    public ElvaToGiftCardPickerClickListener(ElvaToGiftCardValuePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void onClick(View v) {
        this.pickerView.emitCustomValue();
        this.pickerView.showCustomValueInput(true);
    }
}
