/*
 * Swipe-to-refresh handler that asks the view model for the record list again, passing the API
 * value of the fragment's current filter so the refreshed list keeps that filter.
 */
package app.point;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment;

public final class PointRecordRefresher implements SwipeRefreshLayout.OnRefreshListener {
    public final PointRecordFragment fragment;

    public PointRecordRefresher(PointRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.getViewModel().requestRecordList(fragment.getFilter().getApiValue());
    }
}
