/*
 * Focus handler that moves the cursor of the picker's input field to the end of its text whenever
 * the field gains focus.
 */
package app.ui.view;

import android.view.View;
import android.widget.EditText;

import com.pelnotro.loyalty.ui.custom.NumberPicker;

public final class NumberPickerFocusListener implements View.OnFocusChangeListener {

    public final NumberPicker picker;

    public NumberPickerFocusListener(NumberPicker numberPicker) {
        this.picker = numberPicker;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            EditText editText = this.picker.getBinding().inputField;
            editText.setSelection(editText.getText().length());
        }
    }
}
