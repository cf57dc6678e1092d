/*
 * Keeps the prize indicator and the prize item animations in step with the event fragment's
 * ViewPager2.
 */
package app.luckydraw;

import androidx.viewpager2.widget.ViewPager2;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import kotlin.reflect.KProperty;

public final class LuckyDrawPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final LuckyDrawEventFragment fragment;

    public LuckyDrawPageChangeCallback(LuckyDrawEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            KProperty<Object>[] properties = LuckyDrawEventFragment.properties;
            // The indicator index wraps by the prize count: with 3 prizes, page 7 selects
            // indicator 1. It is set only once scrolling is idle.
            this.fragment.getBinding().indicatorViewPrize.setSelected(this.fragment.getBinding().viewPager.getCurrentItem() % this.fragment.prizeAdapter.getPrizes().size());
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // The START_ANIMATION payload goes with the change notice, so a payload-aware bind
        // receives it for just this position.
        this.fragment.prizeAdapter.notifyItemChanged(position, "START_ANIMATION");
    }
}
