// Stand-in for the app's backend server: the app's response envelope (BaseResponse: State, Message, Data).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app (APIRepository) takes HTTP 200/201 with State == 100000 as success; any other State is a
 * server-defined error whose Message it shows. 700000 makes the app drop the session. A non-2xx
 * reply is read through its JSON "Message" (lowercase "message" on the shop host's Restful paths).
 */
public final class Api {
    public static final int OK = 100000;
    public static final int FAILED = 100001;
    public static final int SESSION_EXPIRED = 700000;

    private Api() {
    }

    /** Success without Data. */
    public static Map<String, Object> ok() {
        return obj("State", OK, "Message", "");
    }

    /** Success carrying Data (the response class's Data field). */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("Data", data);
        return m;
    }

    public static Map<String, Object> error(int state, String message) {
        return obj("State", state, "Message", message);
    }

    /**
     * A page of [listed] in OrderID order, or, when the request asks OrderByExpiryDate, soonest [expiryField] first
     * (then OrderID); see {@link #page}.
     */
    public static Map<String, Object> pageByOrder(Request r, List<JsonObject> listed, String expiryField) {
        Comparator<JsonObject> order = Comparator.comparingInt(o -> Lottery.number(o, "OrderID", 0));
        if (Lottery.flag(r.json().get("OrderByExpiryDate"))) {
            order = Comparator.comparing((JsonObject o) -> Lottery.orEmpty(Store.text(o, expiryField))).thenComparing(order);
        }
        listed.sort(order);
        return page(r, listed);
    }

    /**
     * Success carrying a page of a list request, Data {RecordCount, ModelList}: the app's paging sources ask for the
     * first PageSize items, then for start + count and keep those from start on, so ModelList is the first PageSize
     * items (all when PageSize is absent or below 1) and RecordCount the number in all.
     */
    public static Map<String, Object> page(Request r, List<JsonObject> listed) {
        Integer size = r.integer("PageSize");
        int n = size == null || size < 1 ? listed.size() : Math.min(size, listed.size());
        JsonArray page = new JsonArray();
        for (int i = 0; i < n; i++) page.add(listed.get(i));
        return ok(obj("RecordCount", listed.size(), "ModelList", page));
    }

    /** Body of a non-2xx reply. */
    public static Map<String, Object> message(String message) {
        return obj("Message", message, "message", message);
    }

    /** An ordered JSON object from name/value pairs. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
