/*
 * Reacts to a Boolean signal by refreshing the home view model and clearing the session-expired
 * state. This happens only while the main activity reports the home fragment as its current
 * destination.
 */
package app.ui.callbacks;

import app.download.SessionState;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.fragment.HomeFragment;

public final class HomeRefreshObserver implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;

    public HomeRefreshObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool) {
            HomeFragment homeFragment = this.fragment;
            MainActivity mainActivity = homeFragment.getMainActivity();
            // With a null activity, or with another destination current, the refresh is skipped
            // and the session-expired flag keeps its value.
            if (mainActivity != null && mainActivity.isCurrentDestination(R.id.frag_home)) {
                homeFragment.getHomeViewModel().refresh();
                SessionState.setSessionExpired(false);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
