package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.viewmodel.SplashViewModel;

import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.fragment.EventFragment;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import app.paging2.e_2;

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
        e_2 pagingHelper;
        int kind = this.kind;
        BaseFragment baseFragment = this.fragment;
        switch (kind) {
            case 0:
                EventFragment fragment = (EventFragment) baseFragment;
                pagingHelper = fragment.getEventState().pagingState.pagingHelper;
                // Without a paging helper the pull does nothing for events.
                if (pagingHelper != null) {
                    pagingHelper.b();
                }
                break;
            default:
                DrateTecListFragment stampListFragment = (DrateTecListFragment) baseFragment;
                // In sharing mode the pull does nothing at all.
                if (!stampListFragment.sharingMode) {
                    MainActivity activity = stampListFragment.activity;
                    if (activity != null) {
                        SplashViewModel viewModel = (SplashViewModel) activity.floatingIconViewModel.getValue();
                        // The wrapper is reset before the request starts; a missing activity skips
                        // only this part, not the screen refresh.
                        viewModel.settingWrapper.reset();
                        viewModel.startSettingRequest();
                    }
                    stampListFragment.getScreenState().refresh();
                }
                break;
        }
    }
}
