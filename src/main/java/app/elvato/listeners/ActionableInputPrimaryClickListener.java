/*
 * Click handler that runs the view's action listener unless the ActionableInputView is DISABLED.
 * The listener is fetched at click time, so a listener set or cleared after this handler is
 * attached still takes effect.
 */
package app.elvato.listeners;

import android.view.View;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView.State;

import kotlin.jvm.functions.Function0;

public final class ActionableInputPrimaryClickListener implements View.OnClickListener {
    public final ActionableInputView inputView;

    public ActionableInputPrimaryClickListener(ActionableInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        if (this.inputView.getCurrentState() != State.DISABLED) {
            Function0<Unit> action = this.inputView.getOnActionListener();
            // If no action listener is set, the click does nothing.
            if (action != null) {
                action.invoke();
            }

        }
    }
}
