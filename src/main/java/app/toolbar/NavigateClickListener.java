package app.toolbar;

import android.view.View;

import app.download.NavigationManager;

public final class NavigateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // Opens ElvaTo whatever the login state is.
        NavigationManager.INSTANCE.toElvaTo();
    }
}
