/*
 * Refreshes the home screen on pull-to-refresh. For a logged-in member attached to a MainActivity,
 * the floating icon view model's settings are reset and requested again. The home view model is
 * refreshed in every case, logged in or not.
 */
package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.download.MemberSession;
import app.viewmodel.SplashViewModel;

import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.fragment.HomeFragment;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onRefresh() {
        boolean loggedIn = MemberSession.INSTANCE.isLoggedIn();
        HomeFragment homeFragment = this.fragment;
        if (loggedIn) {
            MainActivity mainActivity = homeFragment.getMainActivity();
            if (mainActivity != null) {
                SplashViewModel viewModel = mainActivity.getFloatingIconViewModel();
                // The reset comes before the new settings request, as in FragmentRefreshListener.
                viewModel.getSettingWrapper().reset();
                viewModel.startSettingRequest();
            }
        }
        homeFragment.getHomeViewModel().refresh();
    }
}
