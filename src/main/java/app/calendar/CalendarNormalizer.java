/*
 * apply zeroes the hour, minute, second and millisecond of the given Calendar in place and returns
 * that same instance; a does nothing.
 */
package app.calendar;

import java.util.Calendar;

public final class CalendarNormalizer implements i2.a_2, yd.a_2.a_3 {
    @Override
    public void a(yd.b_2 value) {
        // No-op.
    }

    @Override
    public Object apply(Object obj) {
        Calendar calendar = (Calendar) obj;
        CalendarUtils.clearTime(calendar);
        return calendar;
    }
}
