/*
 * Handles pull-to-refresh for two list screens, chosen by kind. For events it invalidates the
 * paged data source. For the DrateTec list it does nothing in sharing mode. Otherwise it resets
 * the floating icon view model's settings and requests them again when a MainActivity is attached,
 * then invalidates all of the list view model's data.
 */
package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.viewmodel.SplashViewModel;

import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.fragment.EventFragment;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import app.paging.EventDataSource;

/**
 * Kind 0 needs an EventFragment, any other kind an DrateTecListFragment.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentRefreshListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onRefresh() {
        int kind = this.kind;
        BaseFragment baseFragment = this.fragment;
        switch (kind) {
            case 0:
                EventFragment fragment = (EventFragment) baseFragment;
                EventDataSource dataSource = fragment.getEventState().getDataSourceFactory().getPagedList();
                // Without a data source the pull does nothing for events; invalidating reloads the
                // list.
                if (dataSource != null) {
                    dataSource.invalidate();
                }
                break;
            default:
                // A fragment of the wrong class for its kind throws ClassCastException.
                DrateTecListFragment stampListFragment = (DrateTecListFragment) baseFragment;
                if (!stampListFragment.sharingMode) {
                    MainActivity activity = stampListFragment.getMainActivity();
                    if (activity != null) {
                        SplashViewModel viewModel = activity.getFloatingIconViewModel();
                        // The wrapper is reset before the new settings request starts, the same
                        // order HomeRefreshListener uses.
                        viewModel.getSettingWrapper().reset();
                        viewModel.startSettingRequest();
                    }
                    // Runs even without an attached activity, so the list reloads although the
                    // settings do not.
                    stampListFragment.getViewModel().invalidateAll();
                }
                break;
        }
    }
}
