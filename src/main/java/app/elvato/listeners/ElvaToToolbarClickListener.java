/*
 * Toolbar click guard. Signed-out users are sent to the default login, while a click from a
 * signed-in user returns without further action.
 */
package app.elvato.listeners;

import android.view.View;

import kotlin.Unit;

import app.download.NavigationManager;
import app.download.SessionState;

public final class ElvaToToolbarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        if (SessionState.isLoggedIn()) {
            // Nothing to do for a signed-in user.
            Unit unit = Unit.INSTANCE;
            return;
        }

        NavigationManager.toDefaultLogin();
    }
}
