package dratetec;

import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.download.NavigationManager;
import app.download.SessionState;

/**
 * Same toggle as DrateTecTaskAction kind 0. A logged-out user is sent to login instead, and sharing
 * mode stays unchanged.
 */
public final class DrateTecRefreshAction implements Function0 {
    public final DrateTecListFragment fragment;

    public DrateTecRefreshAction(DrateTecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        if (!SessionState.isLoggedIn()) {
            NavigationManager.toDefaultLogin();
        } else {
            DrateTecListFragment fragment = this.fragment;
            // The UI refresh comes after the toggle so that it shows the new mode.
            fragment.setSharingMode(!fragment.sharingMode, true);
            fragment.refreshSharingUi();
        }
        return Unit.INSTANCE;
    }
}
