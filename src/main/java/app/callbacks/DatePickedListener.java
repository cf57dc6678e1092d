/*
 * Handles a day tap in the date picker sheet. The tapped time is checked against optional minimum
 * and maximum calendars. Only when the tap lies in range is the formatted date sent as a fragment
 * result, and then the sheet is closed if its args ask for that. A tap outside the range sends
 * nothing and leaves the sheet open.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment;
import androidx.core.os.BundleKt;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.util.Calendar;

public final class DatePickedListener implements OnDayClickListener {
    public final Calendar minDate;
    public final Calendar maxDate;
    public final BottomPickDateDialogFragment fragment;

    public DatePickedListener(Calendar minDate, Calendar maxDate, BottomPickDateDialogFragment fragment) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.fragment = fragment;
    }

    @Override
    public final void onDayClick(EventDay day) {
        // A null minimum counts as 0 ms and a null maximum as no upper limit. A pick is accepted only if it falls within
        // minMillis..maxMillis, both ends included.
        long pickedMillis = day.getCalendar().getTimeInMillis();
        Calendar minDate = this.minDate;
        long minMillis;
        if (minDate != null) {
            minMillis = minDate.getTimeInMillis();
        } else {
            minMillis = 0L;
        }
        Calendar maxDate = this.maxDate;
        long maxMillis;
        if (maxDate != null) {
            maxMillis = maxDate.getTimeInMillis();
        } else {
            maxMillis = Long.MAX_VALUE;
        }
        if (minMillis < maxMillis) {
            long maxRemainder = maxMillis % 1L;
            long maxMod = maxRemainder < 0L ? maxRemainder + 1L : maxRemainder;
            long minRemainder = minMillis % 1L;
            long difference = (maxMod - (minRemainder < 0L ? minRemainder + 1L : minRemainder)) % 1L;
            maxMillis -= difference < 0L ? difference + 1L : difference;
        }
        // Example: with min 1000 ms and no max, a tap at 999 ms does nothing and a tap at 1000 ms
        // passes.
        if (pickedMillis <= maxMillis && minMillis <= pickedMillis) {
            BottomPickDateDialogFragment fragment = this.fragment;
            Fragment parentFragment = fragment.getParentFragment();
            // Without a parent fragment no result is sent, but the sheet may still be dismissed
            // below.
            if (parentFragment != null) {
                String requestKey = fragment.getArgs().getRequestKey();
                // A missing request key falls back to REQUEST_KEY_DATE. The date is sent as text
                // formatted by the args' dateFormatter.
                String key = requestKey == null ? "REQUEST_KEY_DATE" : requestKey;
                String date = fragment.getArgs().getDateFormatter().fromCalendar(day.getCalendar());
                Bundle bundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_DATE", date));
                // The result goes through the parent fragment's own parent manager, so the
                // listener must be registered there under the same key.
                parentFragment.getParentFragmentManager().setFragmentResult(key, bundle);
            }
            // This check runs whether or not a result was sent above.
            if (fragment.getArgs().getDismissAfterDayClick()) {
                fragment.dismiss();
            }
        }
    }
}
