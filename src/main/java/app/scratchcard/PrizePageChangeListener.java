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
        // State 0 is the idle state, so the indicator is realigned only once a swipe settles, not
        // on every intermediate state.
        if (i == 0) {
            kotlin.reflect.KProperty<Object>[] propertys = ScratchCardEventFragment.$$delegatedProperties;
            this.fragment.alignPrizeIndicator();
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int i) {
        AppUtilsKt.log("onPageSelected , position : " + i, this);
        kotlin.reflect.KProperty<Object>[] propertys = ScratchCardEventFragment.$$delegatedProperties;
        ScratchCardEventFragment fragment = this.fragment;
        fragment.getBinding().prizeIndicator.setSelectedIndex(i);
        // The indicator is always updated first. Progress binding is skipped when no prize comes
        // back for this position.
        LotteryActivityDetailResponse.Prize prize = (LotteryActivityDetailResponse.Prize) ch.v_2.C(i, fragment.getDrawViewModel().getDisplayablePrizes());
        if (prize != null) {
            fragment.bindPrizeProgress(prize);
        }
    }
}
