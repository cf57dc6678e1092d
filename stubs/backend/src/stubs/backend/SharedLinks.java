// Stand-in for the app's backend server: links a friend shared, claimed by logging in (LoginData.RedeemDynamicLinkResponse).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Login_V3, CheckToken_V3 and Register_V4 carry DynamicLinkIdentifier: the link id the app kept from the shared link
 * (plain text: the "linkid" query parameter of an /app?type=70 link, else the link's last path segment). A link id
 * of data/shared_links.json (object keyed by link id: ShareMessage, ShareMessage_En, ItemTitle, ItemTitle_En,
 * GreetingCardInfoList, HasGreetingCardShare, optional Points added to the member) is claimed once per member: the
 * first time the login data's RedeemDynamicLinkResponse (RedeemDynamicLinkResponseModel) is State 100000 with the
 * link's items; after that State 100001 with {@link #CLAIMED} and no items. No link id or an unknown one gives null.
 * Claims are kept on the member (ClaimedLinks) until the server stops.
 */
final class SharedLinks {
    static final String CLAIMED = "This link has already been claimed.";

    private SharedLinks() {
    }

    /** The RedeemDynamicLinkResponse for the member logging in with the request's link id, or null. */
    static Map<String, Object> redeem(Request r, JsonObject m) {
        String linkId = Account.trim(r.str("DynamicLinkIdentifier"));
        if (linkId == null) return null;
        JsonElement found = r.store().seed("shared_links.json").getAsJsonObject().get(linkId);
        if (found == null || !found.isJsonObject()) return null;
        JsonObject link = found.getAsJsonObject();
        synchronized (m) {
            JsonArray claimed = m.has("ClaimedLinks") ? m.getAsJsonArray("ClaimedLinks") : new JsonArray();
            if (claimed.contains(new JsonPrimitive(linkId))) return response(Api.FAILED, CLAIMED, null);
            claimed.add(linkId);
            m.add("ClaimedLinks", claimed);
            if (link.has("Points") && !link.get("Points").isJsonNull()) {
                int points = m.has("Points") && !m.get("Points").isJsonNull() ? m.get("Points").getAsInt() : 0;
                m.addProperty("Points", points + link.get("Points").getAsInt());
            }
        }
        return response(Api.OK, "", link);
    }

    /** RedeemDynamicLinkResponseModel, in the order of the app's class; a null link gives no items. */
    private static Map<String, Object> response(int state, String message, JsonObject link) {
        JsonElement card = link == null ? null : link.get("HasGreetingCardShare");
        return Api.obj(
                "State", state,
                "Message", message,
                "ShareMessage", copy(link, "ShareMessage"),
                "ShareMessage_En", copy(link, "ShareMessage_En"),
                "ItemTitle", copy(link, "ItemTitle"),
                "ItemTitle_En", copy(link, "ItemTitle_En"),
                "GreetingCardInfoList", copy(link, "GreetingCardInfoList"),
                "HasGreetingCardShare", card != null && !card.isJsonNull() && card.getAsBoolean());
    }

    /** A copy of the seed field (the seed stays as loaded), or null. */
    private static JsonElement copy(JsonObject link, String field) {
        JsonElement e = link == null ? null : link.get(field);
        return e == null || e.isJsonNull() ? null : e.deepCopy();
    }
}
