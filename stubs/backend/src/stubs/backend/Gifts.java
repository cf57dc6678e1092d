// Stand-in for the app's backend server: the gift area (my gifts, my point gifts, gift detail, sharing gifts and won prizes).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A member's gifts and e-coupons are the member's list in data/gifts.json (keyed by member ID; GiftModel objects):
 * the seed's, those friends shared, and those redeemed with points ({@link Points}: GiftType "PointSystemGift").
 * DistributedCount is how many of the gift the member holds. Favourites go through POST /Account/GiftFavor
 * ({@link Lottery}), which sets isFavor on these gifts. Dates are "yyyy-MM-ddTHH:mm:ss". All calls need the
 * member_id / member_token headers of a live token, else 700000.
 * <ul>
 * <li>POST /Account/MyGifts_V2 (GiftListRequest: PageSize, OrderByExpiryDate, FavorOnly) -> GiftListResponse, Data:
 * {RecordCount, ModelList: [GiftModel]}: the member's gifts still held (DistributedCount of at least 1) whose
 * EndDate has not passed, in OrderID order, or by EndDate (soonest first) with OrderByExpiryDate; FavorOnly keeps
 * those with isFavor. The app's paging source (GiftDataSource) asks for PageSize 5, then for start + count and keeps
 * those from start on, so ModelList is the first PageSize gifts (all when PageSize is absent or below 1) and
 * RecordCount the number in all.</li>
 * <li>POST /Account/MyPointGifts (GiftListRequest) -> GiftListResponse: the same, of the gifts with GiftType
 * "PointSystemGift" only (rewards redeemed with points).</li>
 * <li>POST /Account/GetSingleGift (SingleGiftRequest: giftType, giftId) -> SingleGiftResponse, Data: the member's
 * gift (GiftModel) of that GiftType (any case) whose MainID (the id the app's lists open) is giftId, else whose ID
 * is; its Code is the redemption code the app shows as a QR code when IsShowQRCode. 100001 for a gift the member
 * does not have.</li>
 * <li>POST /Member/ShareGift (ShareGiftRequest: ReceiverPhoneNo encrypted, OTPNo encrypted with needEncode,
 * SendGifts [{GiftType (the app's GiftType number: FINGERSHOPPING 2, PELNOTRO 4, Activity 8, PointSystemGift 4096,
 * ...), GiftId (the gift's ID), EventId, SendQty}], ShareToNonMember) -> ShareResponse (as for /Member/ShareStamp,
 * {@link Stamps}). Each gift must be the member's, of that GiftType, IsCanShare, not expired, and SendQty in all no
 * more than its DistributedCount; OTPNo must be the member's unused type-4 code. The sender's DistributedCount drops
 * by what is sent (a gift at 0 leaves the lists). A member receiver gets them on their gift of the same GiftType and
 * MainID, or a copy of the gift (a new ID, not a favourite); a non-member, with ShareToNonMember, gets a link as in
 * ShareStamp; without it the answer is 100001 "This mobile number is not a member.". A GiftId that is not a
 * gifts.json gift may be a won lucky draw / scratch card prize (GiftType Activity 8, GiftId its ID as
 * /MonthlyDraw/MyLotteryGifts lists it, {@link Lottery}), which the scratch card prize list shares when its
 * IsCanShare is true: the prize record itself leaves the sender and joins the receiving member's won prizes (for a
 * non-member it leaves the sender and the link names it). Errors change nothing.</li>
 * </ul>
 */
final class Gifts {
    static final String FILE = "gifts.json";
    static final String POINT_GIFT = "PointSystemGift";
    static final String NO_GIFT = "No such gift.";
    /** The app's GiftType numbers by GiftType name. */
    static final Map<String, Integer> TYPES = Map.ofEntries(Map.entry("FINGERSHOPPING", 2), Map.entry("PELNOTRO", 4),
            Map.entry("Activity", 8), Map.entry("ALL", 16), Map.entry("Coins", 32), Map.entry("CoinMingGift", 64),
            Map.entry("CitiPointConversionCoupon", 128), Map.entry("CitiPointConversionExtraCoupon", 256),
            Map.entry("PickUpGiftCoupon", 512), Map.entry("RefundCashCoupon", 1024), Map.entry("PromoCode", 2048),
            Map.entry(POINT_GIFT, 4096));
    /** IDs of gifts made by shares and point redemptions, unique within the JVM. */
    static final AtomicInteger GIFT_IDS = new AtomicInteger(800000);

    private Gifts() {
    }

    static void register(BackendServer server) {
        server.route("/Account/MyGifts_V2", r -> list(r, false));
        server.route("/Account/MyPointGifts", r -> list(r, true));
        server.route("/Account/GetSingleGift", Gifts::singleGift);
        server.route("/Member/ShareGift", Gifts::shareGift);
    }

    static Object list(Request r, boolean pointGiftsOnly) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        boolean favorOnly = Lottery.flag(r.json().get("FavorOnly"));
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> listed = new ArrayList<>();
        synchronized (m) {
            for (JsonElement e : Home.ofMember(r, FILE, m)) {
                JsonObject g = e.getAsJsonObject();
                if (!held(g, now)) continue;
                if (pointGiftsOnly && !POINT_GIFT.equals(Store.text(g, "GiftType"))) continue;
                if (favorOnly && !Lottery.flag(g.get("isFavor"))) continue;
                listed.add(g.deepCopy());
            }
        }
        return Api.pageByOrder(r, listed, "EndDate");
    }

    static Object singleGift(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String type = Account.trim(r.str("giftType"));
        Integer id = r.integer("giftId");
        if (type == null || id == null) return Api.error(Api.FAILED, Account.INVALID);
        synchronized (m) {
            JsonObject found = null;
            for (JsonElement e : Home.ofMember(r, FILE, m)) {
                JsonObject g = e.getAsJsonObject();
                if (!type.equalsIgnoreCase(Store.text(g, "GiftType"))) continue;
                if (Lottery.number(g, "MainID", -1) == id) {
                    found = g;
                    break;
                }
                if (found == null && Lottery.number(g, "ID", -1) == id) found = g;
            }
            return found == null ? Api.error(Api.FAILED, NO_GIFT) : Api.ok(found.deepCopy());
        }
    }

    static Object shareGift(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        JsonElement sent = r.json().get("SendGifts");
        Map<Integer, Integer> counts = Stamps.counts(sent, "GiftId", "SendQty");
        if (counts == null) return Api.error(Api.FAILED, Account.INVALID);
        if (counts.isEmpty()) return Api.error(Api.FAILED, Stamps.NO_ITEMS);
        Object found = Stamps.receiver(r, m);
        if (!(found instanceof Stamps.Receiver)) return found;
        JsonObject friend = ((Stamps.Receiver) found).member;
        LocalDateTime now = LocalDateTime.now();
        Object[] locks = Stamps.lockOrder(m, friend);
        synchronized (locks[0]) {
            synchronized (locks[1]) {
                List<JsonObject> gifts = new ArrayList<>();
                Set<Integer> won = new HashSet<>();
                for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                    JsonObject g = gift(r, m, c.getKey());
                    if (g == null) {
                        // A won lucky draw / scratch card prize (ArticleType 8; the scratch card prize list shares them).
                        g = Lottery.wonGiftById(r, m, c.getKey());
                        if (g != null) won.add(c.getKey());
                    }
                    if (g == null || !held(g, now) || !typeMatches(sent, c.getKey(), g)) return Api.error(Api.FAILED, NO_GIFT);
                    if (!Lottery.flag(g.get("IsCanShare"))) return Api.error(Api.FAILED, Stamps.NOT_SHAREABLE);
                    if (Lottery.number(g, "DistributedCount", 0) < c.getValue()) return Api.error(Api.FAILED, Stamps.TOO_MANY);
                    gifts.add(g);
                }
                if (!Stamps.takeOtp(r, m, Stamps.GIFT)) return Api.error(Api.FAILED, Stamps.BAD_OTP);
                List<String> items = new ArrayList<>(), itemsEn = new ArrayList<>();
                JsonArray given = new JsonArray();
                int i = 0;
                for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                    JsonObject g = gifts.get(i++);
                    int n = c.getValue();
                    if (won.contains(c.getKey())) Lottery.moveWonPrize(r, m, friend, c.getKey());
                    else g.addProperty("DistributedCount", Lottery.number(g, "DistributedCount", 0) - n);
                    items.add(Store.text(g, "Title") + " x " + n);
                    itemsEn.add(Store.text(g, "Title_En") + " x " + n);
                    JsonObject item = new JsonObject();
                    item.addProperty("GiftType", Store.text(g, "GiftType"));
                    item.addProperty("MainID", Lottery.number(g, "MainID", 0));
                    item.addProperty("Qty", n);
                    given.add(item);
                    if (friend != null && !won.contains(c.getKey())) receive(r, friend, g, n);
                }
                dropUsedUp(r, m);
                if (friend != null) {
                    return Stamps.shareData(m, "G" + GIFT_IDS.incrementAndGet(), null, items, itemsEn);
                }
                String id = Stamps.link(r, m, items, itemsEn, null);
                Stamps.linkEntry(r, id).add("Gifts", given);
                return Stamps.shareData(m, id, Stamps.linkUrl(r, id), items, itemsEn);
            }
        }
    }

    /** Adds a gift to the member's list (a point redemption): a new OrderID after the member's others. */
    static void add(Request r, JsonObject m, JsonObject gift) {
        JsonArray list = Stamps.memberList(r, FILE, m).deepCopy();
        int order = 0;
        for (JsonElement e : list) order = Math.max(order, Lottery.number(e.getAsJsonObject(), "OrderID", 0));
        gift.addProperty("OrderID", order + 1);
        list.add(gift);
        Stamps.replaceMemberList(r, FILE, m, list);
    }

    /** True when the member still holds the gift and its EndDate has not passed. */
    private static boolean held(JsonObject g, LocalDateTime now) {
        return Lottery.number(g, "DistributedCount", 1) >= 1 && !Stamps.before(g, "EndDate", now);
    }

    /** True when the share list's entries for the gift ID name the gift's GiftType number (or none). */
    private static boolean typeMatches(JsonElement sent, int giftId, JsonObject g) {
        Integer own = TYPES.get(Store.text(g, "GiftType"));
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (Lottery.number(item, "GiftId", -1) != giftId) continue;
            Integer type = Lottery.number(item, "GiftType");
            if (type != null && !type.equals(own)) return false;
        }
        return true;
    }

    private static JsonObject gift(Request r, JsonObject m, int id) {
        for (JsonElement e : Home.ofMember(r, FILE, m)) {
            JsonObject g = e.getAsJsonObject();
            if (Lottery.number(g, "ID", -1) == id) return g;
        }
        return null;
    }

    /** Gives the friend n of the gift: on their gift of the same GiftType and MainID, else as a new copy. */
    private static void receive(Request r, JsonObject friend, JsonObject gift, int n) {
        String type = Store.text(gift, "GiftType");
        int main = Lottery.number(gift, "MainID", -1);
        for (JsonElement e : Stamps.memberList(r, FILE, friend)) {
            JsonObject g = e.getAsJsonObject();
            if (Lottery.number(g, "MainID", -2) == main && type != null && type.equals(Store.text(g, "GiftType"))
                    && Lottery.number(g, "DistributedCount", 0) > 0) {
                g.addProperty("DistributedCount", Lottery.number(g, "DistributedCount", 0) + n);
                g.addProperty("Badge", Lottery.number(g, "Badge", 0) + 1);
                return;
            }
        }
        JsonObject copy = gift.deepCopy();
        copy.addProperty("ID", GIFT_IDS.incrementAndGet());
        copy.addProperty("DistributedCount", n);
        copy.addProperty("isFavor", false);
        copy.addProperty("SendQty", 0);
        copy.addProperty("Badge", 1);
        copy.addProperty("ShowInHomePage", false);
        add(r, friend, copy);
    }

    /** Takes the member's gifts with no count left off the list. */
    private static void dropUsedUp(Request r, JsonObject m) {
        JsonArray left = new JsonArray();
        boolean dropped = false;
        for (JsonElement e : Home.ofMember(r, FILE, m)) {
            if (Lottery.number(e.getAsJsonObject(), "DistributedCount", 1) <= 0) dropped = true;
            else left.add(e);
        }
        if (dropped) Stamps.replaceMemberList(r, FILE, m, left);
    }
}
