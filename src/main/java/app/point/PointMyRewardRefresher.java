/*
 * Swipe-to-refresh handler for the my reward list: it empties the view model's list wrapper, then
 * starts a new fetch through it.
 */
package app.point;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment;

import viewmodel.FetchPointMyRewardListCoroutine;

public final class PointMyRewardRefresher implements SwipeRefreshLayout.OnRefreshListener {
    public final PointMyRewardFragment fragment;

    public PointMyRewardRefresher(PointMyRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Clearing comes before the request so the wrapper starts the new fetch from an empty
        // state.
        fragment.getViewModel().getPointMyRewardListWrapper().clear();
        fragment.getViewModel().getPointMyRewardListWrapper().startRequest(new FetchPointMyRewardListCoroutine(100));
    }
}
