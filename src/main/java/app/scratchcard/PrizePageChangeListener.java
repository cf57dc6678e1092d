/*
 * Keeps the scratch card event screen's page indicator and prize progress in step with the prize
 * banner as it is swiped.
 */
package app.scratchcard;

import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;
import com.youth.banner.listener.OnPageChangeListener;

import app.ui.helpers.AppUtilsKt;

public final class PrizePageChangeListener implements OnPageChangeListener {
    public final ScratchCardEventFragment fragment;

    public PrizePageChangeListener(ScratchCardEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // State 0 is scrolling at rest, so the indicator is realigned only once a swipe settles,
        // not during the drag.
        if (i == 0) {
            this.fragment.alignPrizeIndicator();
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int i) {
        AppUtilsKt.log("onPageSelected , position : " + i, this);
        ScratchCardEventFragment fragment = this.fragment;
        fragment.getBinding().viewIndicator.setSelectedIndex(i);
        // getOrNull gives null for a position past the end of the displayable prizes; with three
        // prizes, position 3 updates the indicator but binds no progress.
        LotteryActivityDetailResponse.Prize prize = kotlin.collections.CollectionsKt.getOrNull(fragment.getDrawViewModel().getDisplayablePrizes(), i);
        if (prize != null) {
            fragment.bindPrizeProgress(prize);
        }
    }
}
