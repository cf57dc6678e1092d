/*
 * Walks config.events, when the list is non-null or eventsEnabled is set, comparing each event's
 * date with the given date through Calendar.equals.
 */
package app.calendar;

import app.event.CalendarEvent;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class EventMarker {

    public static void markEvents(Calendar date, CalendarConfig config) {
        List<CalendarEvent> events = config.events;
        if (events != null || config.eventsEnabled) {
            Iterator iterator = h2.e_2.i(events).m;
            while (iterator.hasNext()) {
                ((CalendarEvent) iterator.next()).date.equals(date);
            }
        }
    }
}
