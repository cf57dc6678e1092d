/*
 * Handles the keyboard's done action in the point share field. It submits when the share button is
 * enabled and otherwise only hides the keyboard.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.helpers.AppUtilsKt;

public final class EditorDoneActionListener implements TextView.OnEditorActionListener {
    public final PointShareDialogFragment fragment;

    public EditorDoneActionListener(PointShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            // Returning false leaves other editor actions to the default handling.
            return false;
        }
        PointShareDialogFragment fragment = this.fragment;
        if (fragment.getBinding().btnShareAction.isEnabled()) {
            fragment.submit();
            return true;
        }
        AppUtilsKt.hideKeyboard(fragment.getBinding().etPointAmount);
        // The done action is reported as handled even when nothing was submitted.
        return true;
    }
}
