/*
 * Moves the event fragment's pager to a fixed page with smooth scrolling. It first checks that the
 * fragment still has a view, because it runs later on the UI thread after being posted.
 */
package app.luckydraw;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class LuckyDrawScrollRunnable implements Runnable {
    public final LuckyDrawEventFragment fragment;
    public final int position;

    public LuckyDrawScrollRunnable(LuckyDrawEventFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // The view can go away between posting and running, and skipping then avoids using the
        // binding with no view.
        if (fragment.getView() != null) {
            KProperty<Object>[] properties = LuckyDrawEventFragment.properties;
            fragment.getBinding().viewPager.setCurrentItem(position, true);
            Unit unit1 = Unit.INSTANCE;
        }
    }
}
