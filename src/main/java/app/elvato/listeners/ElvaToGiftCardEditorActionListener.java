/*
 * Editor-action handler for the gift card custom value field. On a qualifying action it emits the
 * typed value through the picker and hides the keyboard.
 */
package app.elvato.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.helpers.AppUtilsKt;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToGiftCardValuePickerView;

public final class ElvaToGiftCardEditorActionListener implements TextView.OnEditorActionListener {
    public final ElvaToGiftCardValuePickerView pickerView;

    public ElvaToGiftCardEditorActionListener(ElvaToGiftCardValuePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        // Only the "done" IME action or an Enter key press is handled.
        if (actionId != 6) {
            // A key event counts only if it has key code 66 and action 0. A null event, or any
            // other key or action, returns false so the event is left unconsumed.
            if (event == null || event.getKeyCode() != 66 || event.getAction() != 0) {
                handled = false;
                return handled;
            }
        }

        // The value is emitted before the keyboard is hidden from the etValue field. Returning
        // true marks the action as consumed.
        this.pickerView.emitCustomValue();
        AppUtilsKt.hideKeyboard(this.pickerView.getBinding().etValue);
        handled = true;
        return handled;
    }
}
