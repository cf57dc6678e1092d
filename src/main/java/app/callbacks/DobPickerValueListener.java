/*
 * Forwards each number picker change to the date picker dialog. Only the new value is passed to
 * updateDayPicker, and the picker and the old value are dropped.
 */
package app.callbacks;

import android.widget.NumberPicker;

import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment;

public final class DobPickerValueListener implements NumberPicker.OnValueChangeListener {
    public final RegisterDobPickerDialogFragment fragment;

    public DobPickerValueListener(RegisterDobPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        fragment.updateDayPicker(newVal);
    }
}
