// Stand-in for the app's backend server: the home area (home feed, pending prize).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * <ul>
 * <li>POST /NoAuthority/HomePage (HomePageRequest: lang) -> HomePageResponse. Banners from content.json HomeBanners,
 * Activities from events.json and Promotions from promotions.json (those with ShowInHomePage); Stamps (stamps.json)
 * and Gifts (gifts.json) are the logged-in member's, keyed by member ID, and null for a guest.</li>
 * <li>GET /api/Lottery/GetPendingPrizeItem -> PendingPrizeResponse, bare: the member state's PendingPrize object
 * when one is set, else isPending false; 401 without a member (the app reads that as 700000).</li>
 * </ul>
 * The toolbar's unread message count (POST /Message/UnReadMessageCount_V1) is the inbox's: see {@link Messages}.
 */
final class Home {
    private Home() {
    }

    static void register(BackendServer server) {
        server.route("/NoAuthority/HomePage", Home::homePage);
        server.route("/api/Lottery/GetPendingPrizeItem", Home::pendingPrize);
    }

    static Object homePage(Request r) {
        JsonObject m = Members.current(r);
        JsonArray banners = new JsonArray();
        for (JsonElement e : Content.seed(r).getAsJsonArray("HomeBanners")) {
            banners.add(Content.banner(e.getAsJsonObject(), Content.english(r)));
        }
        return Api.ok(Api.obj(
                "Activities", shown(r.store().seed("events.json")),
                "Banners", banners,
                "Promotions", shown(r.store().seed("promotions.json")),
                "Stamps", m == null ? null : shown(ofMember(r, "stamps.json", m)),
                "Gifts", m == null ? null : shown(ofMember(r, "gifts.json", m))));
    }

    static Object pendingPrize(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return new Reply(401, "text/plain; charset=utf-8", BackendServer.utf8(MemberState.EXPIRED));
        JsonElement p;
        synchronized (m) {
            p = m.get("PendingPrize");
        }
        if (p != null && p.isJsonObject()) return p;
        return Api.obj("activityId", null, "isFixedPickUpPeriod", null, "isPending", false, "pickUpDateEnd", null,
                "pickUpDateStart", null, "pickUpPeriod", null, "pickupEndLeadTime", null, "prizeItemId", null,
                "redemptionEnd", null, "redemptionStart", null, "stores", null);
    }

    /** The member's entries in a seed file keyed by member ID (an empty array when it has none). */
    static JsonArray ofMember(Request r, String file, JsonObject member) {
        JsonElement list = r.store().seed(file).getAsJsonObject().get(member.get("ID").getAsString());
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    /** The items whose ShowInHomePage is true (a boolean, or the text "true" / "1"). */
    static JsonArray shown(JsonElement items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            String s = Store.text(e.getAsJsonObject(), "ShowInHomePage");
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) out.add(e);
        }
        return out;
    }
}
