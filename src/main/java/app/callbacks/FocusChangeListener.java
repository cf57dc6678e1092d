/*
 * Window focus listener tied to one edit text. On the first focus gain it unregisters itself and
 * posts a ShowKeyboardRunnable for that edit text.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

public final class FocusChangeListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final AppCompatEditText editText;

    public FocusChangeListener(AppCompatEditText editText) {
        this.editText = editText;
    }

    @java.lang.Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        AppCompatEditText editText = this.editText;
        // one-shot listener: detach after the window first gains focus
        if (editText.getViewTreeObserver().isAlive()) {
            editText.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
        editText.post(new ShowKeyboardRunnable(editText));
    }
}
