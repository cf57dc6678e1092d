/*
 * Minus-button handler for a number picker that lowers the number by one, never below zero, and
 * reports the change to the picker's listener.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.NumberPicker;

public final class NumberPickerDecrementListener implements View.OnClickListener {

    public final NumberPicker picker;

    public NumberPickerDecrementListener(NumberPicker numberPicker) {
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(View view) {
        NumberPicker numberPicker = this.picker;
        if (!numberPicker.getDisable()) {
            int number = numberPicker.getNumber();
            // At zero, the number is left unchanged and no listener is called, but the text is
            // still refreshed below.
            if (number > 0) {
                numberPicker.setNumber(number - 1);
                NumberPicker.OnNumberChangeListener listener = numberPicker.getOnNumberChangeListener();
                if (listener != null) {
                    // false marks the change as coming from the button; the text watcher passes
                    // true for typed changes.
                    listener.onNumberChanged(numberPicker.getNumber(), false);
                }
            }
            numberPicker.updateText();
        }
    }
}
