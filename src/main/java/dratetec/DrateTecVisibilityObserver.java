/*
 * Observer on a Boolean signal that acts only when the value is true and the main activity is
 * showing the dratetec destination. Unless sharing mode is on, it then invalidates the view-model
 * data for the selected tab. In either case it finally sets session expiry to false.
 */
package dratetec;

import androidx.lifecycle.Observer;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import app.download.SessionState;

public final class DrateTecVisibilityObserver implements Observer {
    public final DrateTecListFragment fragment;

    public DrateTecVisibilityObserver(DrateTecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean triggered = (Boolean) obj;
        if (triggered) {
            DrateTecListFragment fragment = this.fragment;
            MainActivity activity = fragment.getMainActivity();

            // A null activity or a different current destination skips everything, including the
            // session-expiry reset, which keeps its previous value.
            if (activity != null && activity.isCurrentDestination(R.id.frag_dratetec)) {
                // In sharing mode no data is reloaded, but the session-expiry flag is still reset.
                if (!fragment.sharingMode) {
                    // Tabs 0, 1 and 2 map to all, favorites and usable. Any other index
                    // invalidates nothing.
                    switch (fragment.selectedTab) {
                    case 0:
                        fragment.getViewModel().invalidateAll();
                        break;
                    case 1:
                        fragment.getViewModel().invalidateFavorites();
                        break;
                    case 2:
                        fragment.getViewModel().invalidateUsable();
                        break;
                    }
                }

                SessionState.setSessionExpired(false);
            }
        }
    }
}
