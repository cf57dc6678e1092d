// Stand-in for the app's backend server: the logged-in member's session settings (push state, FCM topics, logout).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * All need the member_id / member_token headers of a live token, else 700000, and answer BaseResponse.
 * <ul>
 * <li>POST /Member/PushState (PushStateRequest: Enabled, DeviceToken) stores PushState (and DeviceToken) on the
 * member, so later CheckToken / Login answers show it.</li>
 * <li>POST /Member/SubscribeFCMTopic (SubscribeFCMTopicRequest: SubscribeTopicCode, UnsubscribeTopicCode) keeps the
 * member's FCMTopics list.</li>
 * <li>POST /Member/ChangeLanguage (ChangeLanguageRequest: lang) stores the member's Language.</li>
 * <li>POST /Member/Logout revokes the header token: a later CheckToken with it answers 700000.</li>
 * </ul>
 */
final class MemberState {
    static final String EXPIRED = "Your session has expired. Please log in again.";

    private MemberState() {
    }

    static void register(BackendServer server) {
        server.route("/Member/PushState", MemberState::pushState);
        server.route("/Member/SubscribeFCMTopic", MemberState::subscribeTopics);
        server.route("/Member/ChangeLanguage", r -> {
            JsonObject m = Members.current(r);
            if (m == null) return expired();
            JsonElement lang = r.json().get("lang");
            if (lang == null || !lang.isJsonPrimitive()) return Api.error(Api.FAILED, "Invalid request.");
            synchronized (m) {
                m.addProperty("Language", lang.getAsInt());
            }
            return Api.ok();
        });
        server.route("/Member/Logout", r -> {
            if (Members.current(r) == null) return expired();
            r.store().revokeToken(r.header("member_token"));
            return Api.ok();
        });
    }

    static Map<String, Object> expired() {
        return Api.error(Api.SESSION_EXPIRED, EXPIRED);
    }

    static Object pushState(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return expired();
        JsonElement enabled = r.json().get("Enabled");
        if (enabled == null || !enabled.isJsonPrimitive()) return Api.error(Api.FAILED, "Invalid request.");
        synchronized (m) {
            m.addProperty("PushState", enabled.getAsBoolean());
            if (r.str("DeviceToken") != null) m.addProperty("DeviceToken", r.str("DeviceToken"));
        }
        return Api.ok();
    }

    static Object subscribeTopics(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return expired();
        synchronized (m) {
            JsonArray topics = m.has("FCMTopics") ? m.getAsJsonArray("FCMTopics") : new JsonArray();
            for (String key : new String[]{"SubscribeTopicCode", "UnsubscribeTopicCode"}) {
                JsonElement list = r.json().get(key);
                if (list == null || !list.isJsonArray()) continue;
                for (JsonElement t : list.getAsJsonArray()) {
                    topics.remove(t);
                    if (key.startsWith("Sub")) topics.add(t);
                }
            }
            m.add("FCMTopics", topics);
        }
        return Api.ok();
    }
}
