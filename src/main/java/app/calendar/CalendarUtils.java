/*
 * Static helpers for month-level calendar work: building a month title from a string-array
 * resource, comparing two dates by month only, and zeroing the time of day.
 */
package app.calendar;

import android.content.Context;

import com.pelnotro.loyalty.R;

import java.util.Calendar;

public final class CalendarUtils {
    public static String getMonthYearTitle(Context context, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        String[] months = context.getResources().getStringArray(R.array.material_calendar_months_array);
        // Calendar.MONTH is zero-based, so the array needs twelve entries starting with January.
        String monthName = months[calendar.get(Calendar.MONTH)];
        if (monthName.contains("\u6708")) {
            return year + "\u5e74" + monthName;
        }
        return monthName + " " + year;
    }

    public static boolean isMonthAfter(Calendar calendar, Calendar compareWith) {
        if (calendar == null) {
            return false;
        }
        // Clones keep the arguments unchanged; moving each to midnight on day 1 compares months
        // only, so the 31st of one month against the 1st of the next returns true.
        Calendar clone1 = (Calendar) calendar.clone();
        clearTime(clone1);
        clone1.set(Calendar.DAY_OF_MONTH, 1);
        Calendar clone2 = (Calendar) compareWith.clone();
        clearTime(clone2);
        clone2.set(Calendar.DAY_OF_MONTH, 1);
        return clone2.after(clone1);
    }

    public static boolean isMonthBefore(Calendar calendar, Calendar compareWith) {
        if (calendar == null) {
            return false;
        }
        Calendar clone1 = (Calendar) calendar.clone();
        clearTime(clone1);
        clone1.set(Calendar.DAY_OF_MONTH, 1);
        Calendar clone2 = (Calendar) compareWith.clone();
        clearTime(clone2);
        clone2.set(Calendar.DAY_OF_MONTH, 1);
        return clone2.before(clone1);
    }

    public static void clearTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
    }
}
