/*
 * On any scroll change of the observed view, clears the event screen's banner index, scroll step
 * and pending scroll runnable, then realigns the prize indicator. The offsets are ignored, so even
 * a one-pixel scroll triggers the full reset.
 */
package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

public final class ScrollResetListener implements View.OnScrollChangeListener {
    public final ScratchCardEventFragment fragment;

    public ScrollResetListener(ScratchCardEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ScratchCardEventFragment fragment = this.fragment;
        fragment.setBannerIndex(0);
        fragment.setScrollStep(0);
        fragment.setScrollRunnable(null);
        fragment.alignPrizeIndicator();
    }
}
