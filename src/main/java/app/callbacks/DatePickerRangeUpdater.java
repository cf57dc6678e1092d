package app.callbacks;

import com.applandeo.materialcalendarview.CalendarView;
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment;

import java.util.Calendar;

public final class DatePickerRangeUpdater implements Runnable {
    public final Calendar maxDate;
    public final Calendar selectedDate;
    public final Calendar minDate;
    public final BottomPickDateDialogFragment fragment;
    public final Calendar fallbackMinDate;

    public DatePickerRangeUpdater(Calendar maxDate, Calendar selectedDate, Calendar minDate, BottomPickDateDialogFragment fragment, Calendar fallbackMinDate) {
        this.maxDate = maxDate;
        this.selectedDate = selectedDate;
        this.minDate = minDate;
        this.fragment = fragment;
        this.fallbackMinDate = fallbackMinDate;
    }

    @Override
    public final void run() {
        Calendar maxDate = this.maxDate;
        long maxMillis;
        if (maxDate != null) {
            maxMillis = maxDate.getTimeInMillis();
        } else {
            // With no maxDate there is no upper limit.
            maxMillis = Long.MAX_VALUE;
        }
        Calendar date = this.selectedDate;
        Calendar minDate = this.minDate;
        // The selected date is kept unless it is null or after the maximum. In that case minDate
        // is used, but only if it is not after the maximum. Otherwise no date is set.
        if (date == null || date.getTimeInMillis() > maxMillis) {
            if (minDate != null && minDate.getTimeInMillis() <= maxMillis) {
                date = minDate;
            } else {
                date = null;
            }
        }
        BottomPickDateDialogFragment fragment = this.fragment;
        if (date != null) {
            fragment.getBinding().calendarView.setDate(date);
        }
        // A null minDate falls back to fallbackMinDate.
        fragment.applyMinimumDate(minDate == null ? fallbackMinDate : minDate);
        CalendarView calendarView = fragment.getBinding().calendarView;
        // Hide the previous-month arrow when the month before the shown page is out of range
        try {
            int page = calendarView.r;
            Calendar calendar = (Calendar) calendarView.t.y.clone();
            // Field 2 is Calendar.MONTH, so the base month is moved forward by the page index.
            calendar.add(2, page);
            Calendar previousMonth = (Calendar) calendar.clone();
            previousMonth.add(2, -1);
            if (p2.e_2.c(calendarView.t.z, previousMonth)) {
                // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE.
                calendarView.p.setVisibility(4);
                return;
            }
            calendarView.p.setVisibility(0);
        } catch (Exception e) {}
    }
}
