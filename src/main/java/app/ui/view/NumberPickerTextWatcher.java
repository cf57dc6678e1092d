/*
 * Text watcher that turns typed text into the picker's number, caps it at the picker's limit,
 * refreshes the text, and reports the change. It does nothing while the picker reports that it is
 * updating its own text. The before and on-change callbacks are empty.
 */
package app.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.custom.NumberPicker;

import java.math.BigInteger;

public final class NumberPickerTextWatcher implements TextWatcher {

    public final NumberPicker picker;

    public NumberPickerTextWatcher(NumberPicker numberPicker) {
        this.picker = numberPicker;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        NumberPicker numberPicker = this.picker;
        if (!numberPicker.isUpdatingText()) {
            // Empty text counts as zero.
            if (String.valueOf(editable).length() == 0) {
                numberPicker.setNumber(0);
                numberPicker.updateText();
            } else {
                // Expects only digits. Values above int range are capped to the limit; otherwise
                // the parse throws NumberFormatException on anything else.
                String text = String.valueOf(editable);
                if (new BigInteger(text).compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
                    numberPicker.setNumber(numberPicker.getLimit());
                } else {
                    numberPicker.setNumber(Integer.parseInt(text));
                }
                // Example: with a limit of 99, typing 150 parses to 150 and is lowered here to 99,
                // while 3000000000 exceeds int range and was already set to 99 above.
                if (numberPicker.getNumber() > numberPicker.getLimit()) {
                    numberPicker.setNumber(numberPicker.getLimit());
                }
                numberPicker.updateText();
            }
            NumberPicker.OnNumberChangeListener onNumberChangeListener = numberPicker.getOnNumberChangeListener();
            if (onNumberChangeListener != null) {
                // true marks the change as typed; the listener is also called for empty text, with
                // the number 0.
                onNumberChangeListener.onNumberChanged(numberPicker.getNumber(), true);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
