/*
 * On a swipe-to-refresh gesture, invalidates the prize list's paging view model to reload it;
 * unlike the retry path, it does not set the refreshing indicator itself.
 */
package app.scratchcard;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment;

public final class PrizeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ScratchCardMyPrizeFragment fragment;

    public PrizeRefreshListener(ScratchCardMyPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.getPagingViewModel().invalidate();
    }
}
