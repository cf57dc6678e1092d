/*
 * Click listener whose kind, fixed at construction, picks one of two actions on the stored target:
 * kind 0 dismisses a zoom-image dialog, and any other kind moves a calendar view's pager back by
 * one page.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.CalendarView;
import com.pelnotro.loyalty.ui.dialog.ZoomImageDialogFragment;

public final class CalendarNavClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CalendarNavClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // The target must be a ZoomImageDialogFragment here, or the cast throws
                    // ClassCastException.
                    androidx.fragment.app.DialogFragment dialog = (ZoomImageDialogFragment) target;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    // go back one page in the calendar
                    ViewPager viewPager = (ViewPager) ((CalendarView) target)._$_findCachedViewById(com.applandeo.materialcalendarview.R.id.calendarViewPager);
                    // The page index is read fresh on each click, so from page 3 the pager moves
                    // to page 2.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    return;
                }
        }
    }
}
