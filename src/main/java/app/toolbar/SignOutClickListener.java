package app.toolbar;

import android.view.View;

import app.download.NavigationManager;
import app.download.SessionState;

public final class SignOutClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // Logged-in users go to ElvaTo redeem with a null argument. Others go to login.
        if (SessionState.isLoggedIn()) {
            NavigationManager.navigateToElvaToRedeem(null);
        } else {
            NavigationManager.toDefaultLogin();
        }

    }
}
