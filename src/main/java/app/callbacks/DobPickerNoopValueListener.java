/*
 * A number picker value listener that ignores every change, because its body is empty.
 */
package app.callbacks;

import android.widget.NumberPicker;

public final class DobPickerNoopValueListener implements NumberPicker.OnValueChangeListener {
    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
    }
}
