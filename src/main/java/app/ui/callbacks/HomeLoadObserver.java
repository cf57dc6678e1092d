/*
 * Observes a Boolean for the home screen. On true it refreshes the home view model and resets the
 * screen state flag to false, so one true value leads to one refresh.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.pelnotro.loyalty.ui.fragment.HomeFragment;

public final class HomeLoadObserver implements Observer {
    public final HomeFragment fragment;

    public HomeLoadObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool) {
            HomeFragment homeFragment = this.fragment;
            homeFragment.getHomeViewModel().refresh();
            homeFragment.getScreenState().setFlag(false);
        }
    }
}
