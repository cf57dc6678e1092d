package app.point;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment;

public final class PointMyRewardRefresher implements SwipeRefreshLayout.OnRefreshListener {
    public final PointMyRewardFragment fragment;

    public PointMyRewardRefresher(PointMyRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // LOADING is set before the refresh starts, so the state is never behind the request.
        PointMyRewardFragment.RefreshState state = PointMyRewardFragment.RefreshState.LOADING;
        fragment.setRefreshState(state);
        fragment.getViewModel().refresh();
    }
}
