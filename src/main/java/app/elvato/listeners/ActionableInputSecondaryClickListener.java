/*
 * Click handler that runs the callback returned by getOnActionListener unless the
 * ActionableInputView is DISABLED. The callback is looked up on each click rather than stored
 * here.
 */
package app.elvato.listeners;

import android.view.View;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView.State;

import kotlin.jvm.functions.Function0;

public final class ActionableInputSecondaryClickListener implements View.OnClickListener {
    public final ActionableInputView inputView;

    public ActionableInputSecondaryClickListener(ActionableInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        if (this.inputView.getCurrentState() != State.DISABLED) {
            Function0<Unit> action = this.inputView.getOnActionListener();
            // If no callback is set, the click is a no-op.
            if (action != null) {
                action.invoke();
            }

        }
    }
}
