// Stand-in for the app's backend server: the VIP area (the member's punch calendar and level progress).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * <ul>
 * <li>POST /Account/PunchCalendar_V1 (no body; member_id / member_token headers) -> PunchCalendarResponse, Data:
 * {SpendingAmount, Count, StartDate, EndDate, Level, PunchItems: [{PunchType, Date, IsActive, ActiveDesc,
 * PunchTypeDesc}]}; 700000 without a member.</li>
 * </ul>
 * The seed (data/punch_calendar.json, keyed by member ID) holds SpendingAmount and the punches as DaysAgo (before
 * today) and Time, so each Date is worked out at request time as "yyyy-MM-ddTHH:mm:ss" (the app parses the text
 * before "T" as yyyy-MM-dd). Only punches from StartDate on go out: the first of the month two months back, the
 * earliest day the app's calendar shows. Count is the number of IsActive punches sent; the app marks those with a
 * stamp and the others grey, and works out the amounts still needed for the next level itself (30 stamps, $500).
 * Level is the member's LevelStr and EndDate the member's level expiry (GExpirsEnd), else the end of this month.
 * PunchTypeDesc_En / ActiveDesc_En replace the Chinese text when the lang header is 3. A member without a seed
 * entry gets 0, 0 and no punches.
 */
final class PunchCalendar {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private PunchCalendar() {
    }

    static void register(BackendServer server) {
        server.route("/Account/PunchCalendar_V1", PunchCalendar::punchCalendar);
    }

    static Object punchCalendar(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        boolean english = Content.english(r);
        LocalDate today = LocalDate.now();
        LocalDate start = today.withDayOfMonth(1).minusMonths(2);
        String level, expiry;
        synchronized (m) {
            level = Store.text(m, "LevelStr");
            expiry = Store.text(m, "GExpirsEnd");
        }
        if (expiry == null) expiry = today.withDayOfMonth(today.lengthOfMonth()).atTime(23, 59, 59).format(DATE_TIME);

        JsonElement seed = r.store().seed("punch_calendar.json").getAsJsonObject().get(m.get("ID").getAsString());
        JsonObject own = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : new JsonObject();
        JsonArray items = new JsonArray();
        int count = 0;
        if (own.has("Punches")) {
            for (JsonElement e : own.getAsJsonArray("Punches")) {
                JsonObject p = e.getAsJsonObject();
                LocalDate day = today.minusDays(p.get("DaysAgo").getAsInt());
                if (day.isBefore(start)) continue;
                String time = Store.text(p, "Time");
                boolean active = p.get("IsActive").getAsBoolean();
                if (active) count++;
                JsonObject item = new JsonObject();
                item.addProperty("PunchType", p.get("PunchType").getAsInt());
                item.addProperty("Date", day.atTime(time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time))
                        .format(DATE_TIME));
                item.addProperty("IsActive", active);
                item.addProperty("ActiveDesc", text(p, "ActiveDesc", english));
                item.addProperty("PunchTypeDesc", text(p, "PunchTypeDesc", english));
                items.add(item);
            }
        }
        return Api.ok(Api.obj(
                "SpendingAmount", own.has("SpendingAmount") ? own.get("SpendingAmount").getAsInt() : 0,
                "Count", count,
                "StartDate", start.atStartOfDay().format(DATE_TIME),
                "EndDate", expiry,
                "Level", level,
                "PunchItems", items));
    }

    /** The seed text in the asked language: FIELD_En when English and set, else FIELD ("" when absent). */
    private static String text(JsonObject seed, String field, boolean english) {
        String en = english ? Store.text(seed, field + "_En") : null;
        String s = en != null ? en : Store.text(seed, field);
        return s == null ? "" : s;
    }
}
