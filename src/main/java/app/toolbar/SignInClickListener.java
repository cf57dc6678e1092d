/*
 * Sends a click to the point info screen when a session is logged in, and to the default login
 * screen otherwise.
 */
package app.toolbar;

import android.view.View;

import app.download.NavigationManager;
import app.download.SessionState;

public final class SignInClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        if (SessionState.isLoggedIn()) {
            NavigationManager.toPointInfo();
        } else {
            NavigationManager.toDefaultLogin();
        }

    }
}
