/*
 * Prepares the calendar view of the date picker sheet. It picks the date to show, applies a
 * minimum date, then shows or hides the previous-month arrow. The selected date is used unless it
 * is missing or after the maximum; in that case the minimum is used if it is not after the
 * maximum, and otherwise no date is set.
 */
package app.callbacks;

import android.view.View;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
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
            maxMillis = Long.MAX_VALUE;
        }
        Calendar date = this.selectedDate;
        Calendar minDate = this.minDate;
        // Example in ms: max 100, selected 150, min 50 sets the view to 50. With min 120 instead,
        // no date is set at all.
        if (date == null || date.getTimeInMillis() > maxMillis) {
            if (minDate != null && minDate.getTimeInMillis() <= maxMillis) {
                date = minDate;
            } else {
                date = null;
            }
        }
        BottomPickDateDialogFragment fragment = this.fragment;
        CalendarView calendarView = fragment.getBinding().viewCalendar;
        if (date != null) {
            try {
                // A date the calendar rejects is swallowed here, leaving the view where it was.
                calendarView.setDate(date);
            } catch (OutOfDateRangeException e) {}
        }
        // The fallback minimum applies only when no minimum is given, and it has no effect on the
        // date chosen above.
        Calendar minimumDate = minDate == null ? fallbackMinDate : minDate;
        if (minimumDate != null) {
            calendarView.setMinimumDate(minimumDate);
        }
        // Hide the previous-month arrow when the month before the shown page is out of range
        try {
            Calendar previousMonth = (Calendar) calendarView.getCurrentPageDate().clone();
            previousMonth.add(Calendar.MONTH, -1);
            View previousButton = calendarView.findViewById(com.applandeo.materialcalendarview.R.id.previousButton);
            // Months are compared as year*12+month, so month 11 of one year counts one less than
            // month 0 of the next. The arrow hides only when the previous month is strictly before
            // the minimum's month.
            if (minimumDate != null && previousMonth.get(Calendar.YEAR) * 12 + previousMonth.get(Calendar.MONTH)
                    < minimumDate.get(Calendar.YEAR) * 12 + minimumDate.get(Calendar.MONTH)) {
                previousButton.setVisibility(View.INVISIBLE);
                return;
            }
            previousButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {}
    }
}
