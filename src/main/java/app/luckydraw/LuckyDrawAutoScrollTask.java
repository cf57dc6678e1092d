/*
 * Timer task that moves the event fragment's pager one page forward, wrapping from the last page
 * to the first. The scroll itself is handed to the UI thread, because a TimerTask runs on the
 * timer's own thread.
 */
package app.luckydraw;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import java.util.TimerTask;

import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class LuckyDrawAutoScrollTask extends TimerTask {
    public final LuckyDrawEventFragment fragment;

    public LuckyDrawAutoScrollTask(LuckyDrawEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A null view means the fragment has no view at this tick, so nothing is scrolled.
        if (fragment.getView() != null) {
            KProperty<Object>[] properties = LuckyDrawEventFragment.properties;
            int currentPage = fragment.getBinding().viewPager.getCurrentItem();
            RecyclerView.Adapter adapter = fragment.getBinding().viewPager.getAdapter();
            int totalPageSize = adapter != null ? adapter.getItemCount() : 0;
            // Example: with 4 pages, current 3 goes to 0 and current 1 goes to 2. With no adapter
            // the total is 0, so the target is currentPage + 1.
            int newPage = currentPage == totalPageSize - 1 ? 0 : currentPage + 1;
            Activity activity = fragment.getActivity();
            // Without an attached activity there is no UI thread to post to, so this tick is
            // dropped.
            if (activity != null) {
                activity.runOnUiThread(new LuckyDrawScrollRunnable(fragment, newPage));
            }
            Unit unit1 = Unit.INSTANCE;
        }
    }
}
