// Stand-in for the app's backend server: the scratch card area (the prizes laid on the cards, one won prize's detail).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A scratch card event is a kind 129 event of data/events.json with an entry in data/lottery.json; its detail, draw
 * codes, the draw itself (ValidateDrawCode, DoLottery_V2: the Nth draw of a member wins the entry's Outcomes[N mod
 * size]), won prizes (MyLotteryGifts), favourites and pick-up registration are {@link Events} and {@link Lottery}
 * paths; sharing a won prize from the prize list is POST /Member/ShareGift ({@link Gifts}). This class adds what the
 * scratch card screens call besides.
 * <ul>
 * <li>GET /api/Lottery/GetAvailablePrizes/{activityId} -> 200, a bare JSON array (the app reads
 * List&lt;LotteryAvailablePrizesResponse.Prize&gt;) of {awardType, imageUrl (the prize's image), prizeItemId (its
 * id, the ID DoLottery_V2 answers)}, in prizeList order, for every prize of the event still in stock: surplusCount
 * above 0, or no surplusCount (no-prize, uncounted prizes). The app puts the won prize on the scratched card and
 * fills the other cards from this list. 400 {message} "No such lucky draw event." for an ID that is not a kind 4 or
 * 129 event with a lottery.json entry. No member is needed.</li>
 * <li>POST /Account/GetActivitySingleGift (ActivitySingleGiftRequest: giftType, giftId, activityId) ->
 * SingleGiftResponse, Data: GiftModel, the member's won prize as MyLotteryGifts lists it (MainID, GiftType
 * "Activity", ArticleType 8, Title/Desc, TC from the event's configList, StartDate/EndDate the pick-up window,
 * DetailImage the winning image, PickUpInfo once registered). giftId is the gift's MainID (what the prize lists pass)
 * or its ID; activityId limits the search to that event (absent or -1: any event); with several matches the newest
 * won is answered. 700000 without a member; 100001 for a giftType other than "Activity" or a gift the member has not
 * won.</li>
 * </ul>
 */
final class ScratchCards {
    static final String AVAILABLE_PREFIX = "/api/Lottery/GetAvailablePrizes/";

    private ScratchCards() {
    }

    static void register(BackendServer server) {
        server.route(AVAILABLE_PREFIX + "*", ScratchCards::availablePrizes);
        server.route("/Account/GetActivitySingleGift", ScratchCards::activitySingleGift);
    }

    static Object availablePrizes(Request r) {
        String rest = r.path.substring(AVAILABLE_PREFIX.length());
        if (!rest.matches("-?\\d{1,9}")) return Reply.json(400, Api.message(Events.NO_LOTTERY));
        JsonObject seed = Lottery.seed(r, Integer.parseInt(rest));
        if (seed == null) return Reply.json(400, Api.message(Events.NO_LOTTERY));
        JsonArray out = new JsonArray();
        synchronized (seed) {
            JsonElement list = seed.get("prizeList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    JsonElement stock = p.get("surplusCount");
                    boolean counted = stock != null && stock.isJsonPrimitive() && stock.getAsJsonPrimitive().isNumber();
                    if (counted && stock.getAsInt() <= 0) continue;
                    JsonObject item = new JsonObject();
                    item.add("awardType", Lottery.copy(p, "awardType"));
                    item.add("imageUrl", Lottery.copy(p, "image"));
                    item.add("prizeItemId", Lottery.copy(p, "id"));
                    out.add(item);
                }
            }
        }
        return out;
    }

    static Object activitySingleGift(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String type = Account.trim(r.str("giftType"));
        Integer giftId = r.integer("giftId");
        if (type == null || giftId == null) return Api.error(Api.FAILED, Account.INVALID);
        if (!Lottery.GIFT_TYPE.equalsIgnoreCase(type)) return Api.error(Api.FAILED, Lottery.NO_GIFT);
        Integer activityId = r.integer("activityId");
        if (activityId != null && activityId == -1) activityId = null;
        JsonObject gift = Lottery.wonGift(r, m, activityId, giftId);
        if (gift == null) return Api.error(Api.FAILED, Lottery.NO_GIFT);
        return Api.ok(gift);
    }
}
