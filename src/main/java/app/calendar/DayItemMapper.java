/*
 * apply zeroes the given Calendar's time fields in place, then wraps that same instance in a new
 * DayItem.
 */
package app.calendar;

import java.util.Calendar;

public final class DayItemMapper implements i2.a_2 {
    @Override
    public final Object apply(Object obj) {
        Calendar calendar = (Calendar) obj;
        CalendarUtils.clearTime(calendar);
        return new DayItem(calendar);
    }
}
