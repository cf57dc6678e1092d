// Stand-in for the app's backend server: the inbox (message list, mark all read, unread count).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A member's messages are the member's list in data/messages.json (keyed by member ID; InboxModel objects: ID,
 * CreatedTime "yyyy-MM-ddTHH:mm:ss", Title, Body, QRCodePath, MsgType, Readed, ImageUrl, RecordType, RecordID, PromID,
 * EventID, Url, FcmPushQueueInfoId). The list is held in memory, so what ChangeAllMsgState changes shows in the later
 * list and count. All three take no body and need the member_id / member_token headers of a live token, else 700000.
 * <ul>
 * <li>POST /Message/Messages_V1 -> MessagesListResponse, Data: [InboxModel], all the member's messages, newest
 * CreatedTime first (then higher ID first). The app sends no paging fields and reads Data as a plain list, so the
 * list is whole. The app opens the message whose FcmPushQueueInfoId a push named, and the detail's "more" opens
 * Url.</li>
 * <li>POST /Message/ChangeAllMsgState -> BaseResponse: every message of the member gets Readed true.</li>
 * <li>POST /Message/UnReadMessageCount_V1 -> UnReadMessageCountResponse, Data: {UnReadCount}: the member's messages
 * with Readed false (0 after ChangeAllMsgState).</li>
 * </ul>
 */
final class Messages {
    static final String FILE = "messages.json";

    private Messages() {
    }

    static void register(BackendServer server) {
        server.route("/Message/Messages_V1", Messages::list);
        server.route("/Message/ChangeAllMsgState", Messages::markAllRead);
        server.route("/Message/UnReadMessageCount_V1", Messages::unreadCount);
    }

    static Object list(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        List<JsonObject> listed = new ArrayList<>();
        synchronized (m) {
            for (JsonElement e : Home.ofMember(r, FILE, m)) listed.add(e.getAsJsonObject().deepCopy());
        }
        listed.sort(Comparator.comparing((JsonObject o) -> Lottery.orEmpty(Store.text(o, "CreatedTime")))
                .thenComparingInt(o -> Lottery.number(o, "ID", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : listed) out.add(o);
        return Api.ok(out);
    }

    static Object markAllRead(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        synchronized (m) {
            for (JsonElement e : Home.ofMember(r, FILE, m)) e.getAsJsonObject().addProperty("Readed", true);
        }
        return Api.ok();
    }

    static Object unreadCount(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        int n = 0;
        synchronized (m) {
            for (JsonElement e : Home.ofMember(r, FILE, m)) {
                if (!Lottery.flag(e.getAsJsonObject().get("Readed"))) n++;
            }
        }
        return Api.ok(Api.obj("UnReadCount", n));
    }
}
