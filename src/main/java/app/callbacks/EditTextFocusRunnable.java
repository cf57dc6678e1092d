/*
 * Focuses the point amount field of the share dialog and moves the cursor to the end of its text.
 * The field is then handed to a ViewActionRunnable once its window has focus.
 */
package app.callbacks;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextFocusRunnable implements Runnable {
    public final PointShareDialogFragment fragment;

    public EditTextFocusRunnable(PointShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppCompatEditText inputEditText = fragment.getBinding().etPointAmount;
        inputEditText.requestFocus();
        CharSequence text = inputEditText.getText();
        // A null text puts the cursor at 0. For example, the text "250" puts it at 3.
        inputEditText.setSelection(text != null ? text.length() : 0);
        if (inputEditText.hasWindowFocus()) {
            // The window already has focus, so the action is posted right away and no listener is
            // added.
            inputEditText.post(new ViewActionRunnable(0, inputEditText));
            return;
        }
        // Wait for the window to gain focus before acting on the field
        inputEditText.getViewTreeObserver().addOnWindowFocusChangeListener(new FocusChangeListener(inputEditText));
    }
}
