/*
 * Accepts a DayItem when owner.selectedDays contains its day Calendar; the list is read from the
 * config at each test.
 */
package app.calendar;

public final class DayFilter implements i2.c_2 {
    public final CalendarConfig owner;

    public DayFilter(CalendarConfig calendarConfig) {
        this.owner = calendarConfig;
    }

    @Override
    public final boolean test(Object obj) {
        DayItem dayItem = (DayItem) obj;
        return owner.selectedDays.contains(dayItem.day);
    }
}
