/*
 * Runs the supplied action whenever the system back press reaches this callback. It starts
 * enabled, so it intercepts back presses as soon as it is registered.
 */
package app.ui.callbacks;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionBackCallback extends OnBackPressedCallback {
    public final Function0<Unit> action;

    public ActionBackCallback(Function0<Unit> action) {
        super(true);
        this.action = action;
    }

    @Override
    public final void handleOnBackPressed() {
        action.invoke();
    }
}
