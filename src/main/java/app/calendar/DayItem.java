/*
 * Holds one day's Calendar and, optionally, the View that shows it.
 */
package app.calendar;

import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DayItem {
    public final Calendar day;
    public View view;

    public DayItem(Calendar calendar) {
        this.day = calendar;
    }

    /**
     * Matches another DayItem or a bare Calendar by comparing day with Calendar.equals, which
     * includes the time fields; anything else falls back to identity.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DayItem) {
            return day.equals(((DayItem) obj).day);
        }
        if (obj instanceof Calendar) {
            return day.equals(obj);
        }
        return super.equals(obj);
    }

    public DayItem(View dayTextView, GregorianCalendar calendar) {
        this.day = calendar;
        this.view = dayTextView;
    }
}
