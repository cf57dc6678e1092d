// Stand-in for the app's backend server: the point system (balance, rewards catalogue, redeeming rewards, point records, sharing points).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app sends the /api/v1/points/ calls to its second ("ext") host; /Member/SharePoints goes to the main host. All
 * answers are the usual envelope {State, Message, Data}. A member's balance is the member's Points (the login data's
 * ePoint). It is held in lots, each with an expiry date: data/points.json Members[ID].Lots ({balance, expiresInDays}
 * from the day the server started) seeds them; points earned later form a lot expiring 365 days on; spending uses the
 * soonest-expiring lots first; a lot whose date has passed expires (Points drop, an "X" record); when Points changed
 * elsewhere (a claimed share link) the difference is added as a new lot or taken from the soonest. Each change leaves
 * a point record. Dates are "yyyy-MM-ddTHH:mm:ss".
 * <ul>
 * <li>GET /api/v1/points/info -> PointInfoResponse, Data: PointInfo {memberId, totalAvailablePoints (Points),
 * nearExpiringPoints (the points of lots expiring within {@link #NEAR_DAYS} days, 0 when none), nearExpiringDate (the
 * soonest such lot's date, else null), banner {imageUrl, link, alt} (data/points.json Banner, English fields with
 * lang 3), balanceDetail [{balance, expirationDate}] (the lots, soonest first)}. 700000 without a member.</li>
 * <li>GET /api/v1/points/coupon-list -> PointRewardListResponse, Data: [PointReward {couponId, imageUrl, name,
 * pointsRequired, cashRequired, isSoldOut, canRedeem}]: the rewards of data/points.json Rewards whose validFrom..validTo
 * holds now, in seed order (the app sorts them itself). isSoldOut is Stock 0; canRedeem is true for a logged-in
 * member when the reward is not sold out and the member has redeemed it fewer than LimitPerMember times (no limit when
 * unset); it does not look at the balance (the app compares pointsRequired with the balance itself). No member is
 * needed.</li>
 * <li>GET /api/v1/points/coupon-info/{couponId} -> PointRewardDetailResponse, Data: PointRewardDetail (the list's
 * fields plus description, termsAndConditions, validTo). 100001 {@link #NO_REWARD} for an unknown or ended reward.</li>
 * <li>POST /api/v1/points/redeem-coupon (PointRedeemRewardRequest: couponId, quantity, default 1) ->
 * PointRedeemRewardResponse, Data: {couponId, name, imageUrl, remainingPoints}. The member's Points drop by
 * pointsRequired x quantity and the reward's Stock by quantity; each redeemed coupon becomes a gift of the member
 * (GiftType "PointSystemGift", ArticleType 4096, MainID = ID a new number, Code "PT" + ID shown as a QR code, valid
 * GiftDays days, default 30) that /Account/MyPointGifts and /Account/MyGifts_V2 list ({@link Gifts}); an "R" record.
 * 700000 without a member; 100001 for an unknown reward, quantity below 1, {@link #SOLD_OUT} (Stock below quantity),
 * {@link #LIMIT} and {@link #NOT_ENOUGH} (Points below the cost). Errors change nothing.</li>
 * <li>GET /api/v1/points/history?action=A -> PointRecordListResponse, Data: [PointRecord {refNum, historyId, title,
 * createdDate, action, adjustmentBalance}], newest first; action "" lists all, else one of E (earned), R (redeemed),
 * S (shared, sent or received), A (adjusted), X (expired). adjustmentBalance is the signed change (pointBalance +
 * extraPointBalance). Titles follow lang (3 English). 700000 without a member.</li>
 * <li>GET /api/v1/points/history-details/{historyId} -> PointRecordDetailResponse, Data: PointRecordDetail {id (the
 * historyId as a number), transactionDate, title, salesAmount, pointBalance, extraPointBalance, pointType, refNum,
 * earnby} of the member's record. 100001 {@link #NO_RECORD} for another id.</li>
 * <li>POST /Member/SharePoints (SharePointRequest: ReceiverPhoneNo encrypted, OTPNo encrypted with needEncode,
 * PointsToShare, ShareToNonMember) -> ShareResponse (as for /Member/ShareStamp, {@link Stamps}). PointsToShare must be
 * at least 1 and at most Points ({@link #NOT_ENOUGH}); OTPNo the member's unused type-5 code. The sender's Points drop
 * by it and a member receiver's rise by it (an "S" record on each); a non-member, with ShareToNonMember, gets a link
 * whose Points the friend gets on logging in with it ({@link SharedLinks}); without it, 100001 "This mobile number is
 * not a member.". Errors change nothing.</li>
 * </ul>
 */
final class Points {
    static final String FILE = "points.json";
    static final String INFO = "/api/v1/points/info";
    static final String REWARD_PREFIX = "/api/v1/points/coupon-info/";
    static final String RECORD_PREFIX = "/api/v1/points/history-details/";
    static final String NO_REWARD = "No such reward.";
    static final String SOLD_OUT = "This reward is sold out.";
    static final String LIMIT = "You have reached the redemption limit of this reward.";
    static final String NOT_ENOUGH = "You do not have enough points.";
    static final String NO_RECORD = "No such point record.";
    static final int NEAR_DAYS = 90;
    static final int LOT_DAYS = 365;
    static final int POINT_ARTICLE_TYPE = 4096;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Point record ids, unique within the JVM. */
    private static final AtomicInteger RECORD_IDS = new AtomicInteger(20000);

    private Points() {
    }

    static void register(BackendServer server) {
        server.route(INFO, Points::info);
        server.route("/api/v1/points/coupon-list", Points::rewardList);
        server.route(REWARD_PREFIX + "*", Points::rewardDetail);
        server.route("/api/v1/points/redeem-coupon", Points::redeem);
        server.route("/api/v1/points/history", Points::records);
        server.route(RECORD_PREFIX + "*", Points::recordDetail);
        server.route("/Member/SharePoints", Points::share);
    }

    static Object info(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        boolean en = Content.english(r);
        JsonObject b = seed(r).has("Banner") ? seed(r).getAsJsonObject("Banner") : new JsonObject();
        Object banner = Api.obj("imageUrl", lang(b, "imageUrl", en), "link", lang(b, "link", en), "alt", lang(b, "alt", en));
        synchronized (m) {
            JsonArray lots = lots(r, m);
            LocalDateTime near = LocalDateTime.now().plusDays(NEAR_DAYS);
            int nearPoints = 0;
            String nearDate = null;
            JsonArray detail = new JsonArray();
            for (JsonElement e : lots) {
                JsonObject lot = e.getAsJsonObject();
                detail.add(lot.deepCopy());
                LocalDateTime d = Lottery.dateTime(Store.text(lot, "expirationDate"));
                if (d != null && !d.isAfter(near)) {
                    nearPoints += lot.get("balance").getAsInt();
                    if (nearDate == null) nearDate = Store.text(lot, "expirationDate");
                }
            }
            return Api.ok(Api.obj(
                    "memberId", m.get("ID").getAsInt(),
                    "totalAvailablePoints", points(m),
                    "nearExpiringPoints", nearPoints,
                    "nearExpiringDate", nearDate,
                    "banner", banner,
                    "balanceDetail", detail));
        }
    }

    static Object rewardList(Request r) {
        JsonObject m = Members.current(r);
        boolean en = Content.english(r);
        LocalDateTime now = LocalDateTime.now();
        JsonArray out = new JsonArray();
        JsonArray rewards = rewards(r);
        synchronized (rewards) {
            for (JsonElement e : rewards) {
                JsonObject c = e.getAsJsonObject();
                if (Stamps.open(c, "validFrom", "validTo", now)) out.add(reward(c, m, en, false));
            }
        }
        return Api.ok(out);
    }

    static Object rewardDetail(Request r) {
        String rest = r.path.substring(REWARD_PREFIX.length());
        JsonObject c = rest.matches("\\d{1,9}") ? reward(r, Integer.parseInt(rest)) : null;
        if (c == null) return Api.error(Api.FAILED, NO_REWARD);
        JsonObject m = Members.current(r);
        synchronized (rewards(r)) {
            return Api.ok(reward(c, m, Content.english(r), true));
        }
    }

    static Object redeem(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer id = r.integer("couponId");
        Integer q = r.integer("quantity");
        int quantity = q == null ? 1 : q;
        if (id == null || quantity < 1) return Api.error(Api.FAILED, Account.INVALID);
        JsonObject c = reward(r, id);
        if (c == null) return Api.error(Api.FAILED, NO_REWARD);
        boolean en = Content.english(r);
        JsonArray rewards = rewards(r);
        synchronized (m) {
            synchronized (rewards) {
                lots(r, m);
                if (Lottery.number(c, "Stock", Integer.MAX_VALUE) < quantity) return Api.error(Api.FAILED, SOLD_OUT);
                Integer limit = Lottery.number(c, "LimitPerMember");
                if (limit != null && redeemed(m, id) + quantity > limit) return Api.error(Api.FAILED, LIMIT);
                int cost = Lottery.number(c, "pointsRequired", 0) * quantity;
                if (points(m) < cost) return Api.error(Api.FAILED, NOT_ENOUGH);
                if (c.has("Stock")) c.addProperty("Stock", Lottery.number(c, "Stock", 0) - quantity);
                JsonObject counts = m.has("PointRedemptions") ? m.getAsJsonObject("PointRedemptions") : new JsonObject();
                counts.addProperty(String.valueOf(id), redeemed(m, id) + quantity);
                m.add("PointRedemptions", counts);
                spend(r, m, cost);
                record(m, "R", -cost, 0, null, "Redeem", "換領 " + Store.text(c, "name"),
                        "Redeemed " + Lottery.orEmpty(Store.text(c, "name_En")), null);
                for (int i = 0; i < quantity; i++) Gifts.add(r, m, gift(c));
                return Api.ok(Api.obj(
                        "couponId", id,
                        "name", lang(c, "name", en),
                        "imageUrl", Store.text(c, "imageUrl"),
                        "remainingPoints", points(m)));
            }
        }
    }

    static Object records(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String action = r.query.getOrDefault("action", "").trim();
        boolean en = Content.english(r);
        List<JsonObject> listed = new ArrayList<>();
        synchronized (m) {
            lots(r, m);
            for (JsonElement e : m.getAsJsonArray("PointHistory")) {
                JsonObject h = e.getAsJsonObject();
                if (action.isEmpty() || action.equalsIgnoreCase(Store.text(h, "action"))) listed.add(h);
            }
            listed.sort(Comparator.comparing((JsonObject h) -> Lottery.orEmpty(Store.text(h, "createdDate")))
                    .thenComparing(h -> Lottery.number(h, "historyId", 0)).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject h : listed) {
                JsonObject item = new JsonObject();
                item.add("refNum", Lottery.copy(h, "refNum"));
                item.add("historyId", Lottery.copy(h, "historyId"));
                item.addProperty("title", lang(h, "title", en));
                item.add("createdDate", Lottery.copy(h, "createdDate"));
                item.add("action", Lottery.copy(h, "action"));
                item.addProperty("adjustmentBalance", change(h));
                out.add(item);
            }
            return Api.ok(out);
        }
    }

    static Object recordDetail(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String id = r.path.substring(RECORD_PREFIX.length());
        synchronized (m) {
            lots(r, m);
            for (JsonElement e : m.getAsJsonArray("PointHistory")) {
                JsonObject h = e.getAsJsonObject();
                if (!id.equals(Store.text(h, "historyId"))) continue;
                return Api.ok(Api.obj(
                        "id", Lottery.number(h, "historyId"),
                        "transactionDate", Store.text(h, "createdDate"),
                        "title", lang(h, "title", Content.english(r)),
                        "salesAmount", Lottery.copy(h, "salesAmount"),
                        "pointBalance", Lottery.copy(h, "pointBalance"),
                        "extraPointBalance", Lottery.copy(h, "extraPointBalance"),
                        "pointType", Lottery.copy(h, "pointType"),
                        "refNum", Lottery.copy(h, "refNum"),
                        "earnby", Lottery.copy(h, "earnby")));
            }
        }
        return Api.error(Api.FAILED, NO_RECORD);
    }

    static Object share(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer amount = r.integer("PointsToShare");
        if (amount == null || amount < 1) return Api.error(Api.FAILED, Account.INVALID);
        Object found = Stamps.receiver(r, m);
        if (!(found instanceof Stamps.Receiver)) return found;
        Stamps.Receiver to = (Stamps.Receiver) found;
        JsonObject friend = to.member;
        Object[] locks = Stamps.lockOrder(m, friend);
        synchronized (locks[0]) {
            synchronized (locks[1]) {
                lots(r, m);
                if (points(m) < amount) return Api.error(Api.FAILED, NOT_ENOUGH);
                if (!Stamps.takeOtp(r, m, Stamps.POINT)) return Api.error(Api.FAILED, Stamps.BAD_OTP);
                List<String> items = List.of(amount + " 積分");
                List<String> itemsEn = List.of(amount + " Points");
                spend(r, m, amount);
                String toText = friend == null ? mask(to.phone) : mask(Store.text(friend, "MobilePhoneNo"));
                record(m, "S", -amount, 0, null, "Share", "分享積分給 " + toText, "Shared points with " + toText, null);
                if (friend != null) {
                    lots(r, friend);
                    earn(friend, amount);
                    String fromText = mask(Store.text(m, "MobilePhoneNo"));
                    record(friend, "S", amount, 0, null, "Share", "收到 " + fromText + " 分享的積分",
                            "Points shared by " + fromText, null);
                    return Stamps.shareData(m, "P" + RECORD_IDS.get(), null, items, itemsEn);
                }
                String id = Stamps.link(r, m, items, itemsEn, amount);
                return Stamps.shareData(m, id, Stamps.linkUrl(r, id), items, itemsEn);
            }
        }
    }

    // ---- lots and records (call with the member locked) ----

    /**
     * The member's lots, soonest first, after seeding them (and the records) from data/points.json on first use,
     * expiring those past their date and matching their sum to Points.
     */
    private static JsonArray lots(Request r, JsonObject m) {
        if (!m.has("PointLots")) {
            JsonElement own = seed(r).has("Members") ? seed(r).getAsJsonObject("Members").get(m.get("ID").getAsString()) : null;
            JsonObject s = own != null && own.isJsonObject() ? own.getAsJsonObject() : new JsonObject();
            JsonArray lots = new JsonArray();
            LocalDate today = LocalDate.now();
            for (JsonElement e : array(s, "Lots")) {
                JsonObject l = e.getAsJsonObject();
                lots.add(lot(Lottery.number(l, "balance", 0), today.plusDays(Lottery.number(l, "expiresInDays", LOT_DAYS))));
            }
            JsonArray history = new JsonArray();
            for (JsonElement e : array(s, "History")) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                Integer ago = Lottery.number(h, "daysAgo");
                h.remove("daysAgo");
                if (ago != null) {
                    h.addProperty("createdDate", LocalDate.now().minusDays(ago).atTime(12, 0).format(Lottery.DATE_TIME));
                }
                history.add(h);
            }
            m.add("PointLots", lots);
            m.add("PointHistory", history);
        }
        JsonArray lots = m.getAsJsonArray("PointLots");
        LocalDateTime now = LocalDateTime.now();
        JsonArray kept = new JsonArray();
        for (JsonElement e : lots) {
            JsonObject l = e.getAsJsonObject();
            int balance = l.get("balance").getAsInt();
            if (balance <= 0) continue;
            if (Stamps.before(l, "expirationDate", now)) {
                m.addProperty("Points", Math.max(0, points(m) - balance));
                record(m, "X", -balance, 0, null, "Expire", "積分到期", "Points expired", null);
            } else {
                kept.add(l);
            }
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : kept) sorted.add(e.getAsJsonObject());
        sorted.sort(Comparator.comparing(l -> Store.text(l, "expirationDate")));
        JsonArray out = new JsonArray();
        int sum = 0;
        for (JsonObject l : sorted) {
            out.add(l);
            sum += l.get("balance").getAsInt();
        }
        m.add("PointLots", out);
        int diff = points(m) - sum;
        if (diff > 0) addLot(m, diff);
        else if (diff < 0) takeFromLots(m, -diff);
        return m.getAsJsonArray("PointLots");
    }

    private static void spend(Request r, JsonObject m, int amount) {
        m.addProperty("Points", points(m) - amount);
        takeFromLots(m, amount);
    }

    private static void earn(JsonObject m, int amount) {
        m.addProperty("Points", points(m) + amount);
        addLot(m, amount);
    }

    /** Adds points to the lot expiring LOT_DAYS from today (a new lot when there is none). */
    private static void addLot(JsonObject m, int amount) {
        String date = lotDate(LocalDate.now().plusDays(LOT_DAYS));
        JsonArray lots = m.getAsJsonArray("PointLots").deepCopy();
        for (JsonElement e : lots) {
            JsonObject l = e.getAsJsonObject();
            if (date.equals(Store.text(l, "expirationDate"))) {
                l.addProperty("balance", l.get("balance").getAsInt() + amount);
                m.add("PointLots", lots);
                return;
            }
        }
        lots.add(lot(amount, LocalDate.now().plusDays(LOT_DAYS)));
        m.add("PointLots", lots);
    }

    /** Takes points from the soonest-expiring lots; emptied lots go. */
    private static void takeFromLots(JsonObject m, int amount) {
        JsonArray left = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("PointLots")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            int b = l.get("balance").getAsInt();
            int used = Math.min(b, amount);
            amount -= used;
            if (b - used > 0) {
                l.addProperty("balance", b - used);
                left.add(l);
            }
        }
        m.add("PointLots", left);
    }

    private static JsonObject lot(int balance, LocalDate expires) {
        JsonObject l = new JsonObject();
        l.addProperty("balance", balance);
        l.addProperty("expirationDate", lotDate(expires));
        return l;
    }

    private static String lotDate(LocalDate d) {
        return d.atTime(23, 59, 59).format(Lottery.DATE_TIME);
    }

    /** Adds a point record: points and extra are the signed changes. */
    private static void record(JsonObject m, String action, int points, int extra, Double sales, String type,
                               String title, String titleEn, String earnBy) {
        int id = RECORD_IDS.incrementAndGet();
        JsonObject h = new JsonObject();
        h.addProperty("historyId", String.valueOf(id));
        h.addProperty("refNum", "P" + LocalDate.now().format(DAY) + id);
        h.addProperty("title", title);
        h.addProperty("title_En", titleEn);
        h.addProperty("createdDate", Lottery.now());
        h.addProperty("action", action);
        if (sales == null) h.add("salesAmount", JsonNull.INSTANCE);
        else h.addProperty("salesAmount", sales);
        h.addProperty("pointBalance", points);
        h.addProperty("extraPointBalance", extra);
        h.addProperty("pointType", type);
        h.addProperty("earnby", earnBy);
        JsonArray history = m.has("PointHistory") ? m.getAsJsonArray("PointHistory").deepCopy() : new JsonArray();
        history.add(h);
        m.add("PointHistory", history);
    }

    private static double change(JsonObject h) {
        JsonElement p = h.get("pointBalance"), x = h.get("extraPointBalance");
        double a = p == null || p.isJsonNull() ? 0 : p.getAsDouble();
        double b = x == null || x.isJsonNull() ? 0 : x.getAsDouble();
        return a + b;
    }

    private static int points(JsonObject m) {
        return m.has("Points") && !m.get("Points").isJsonNull() ? m.get("Points").getAsInt() : 0;
    }

    private static int redeemed(JsonObject m, int couponId) {
        JsonElement counts = m.get("PointRedemptions");
        JsonElement n = counts != null && counts.isJsonObject() ? counts.getAsJsonObject().get(String.valueOf(couponId)) : null;
        return n == null ? 0 : n.getAsInt();
    }

    // ---- rewards ----

    private static JsonObject seed(Request r) {
        return r.store().seed(FILE).getAsJsonObject();
    }

    private static JsonArray rewards(Request r) {
        return array(seed(r), "Rewards");
    }

    /** A reward that is running now, or null. */
    private static JsonObject reward(Request r, int id) {
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : rewards(r)) {
            JsonObject c = e.getAsJsonObject();
            if (Lottery.number(c, "couponId", -1) == id && Stamps.open(c, "validFrom", "validTo", now)) return c;
        }
        return null;
    }

    /** PointReward (detail false) or PointRewardDetail fields, in the order of the app's classes. */
    private static JsonObject reward(JsonObject c, JsonObject m, boolean en, boolean detail) {
        boolean soldOut = c.has("Stock") && Lottery.number(c, "Stock", 0) <= 0;
        Integer limit = Lottery.number(c, "LimitPerMember");
        // Reads the member's counter without its lock: redeem holds the member, then the rewards.
        boolean canRedeem = m != null && !soldOut && (limit == null || redeemed(m, Lottery.number(c, "couponId", 0)) < limit);
        JsonObject o = new JsonObject();
        o.add("couponId", Lottery.copy(c, "couponId"));
        o.add("imageUrl", Lottery.copy(c, "imageUrl"));
        o.addProperty("name", lang(c, "name", en));
        if (detail) {
            o.addProperty("description", lang(c, "description", en));
            o.addProperty("termsAndConditions", lang(c, "termsAndConditions", en));
        }
        o.add("pointsRequired", Lottery.copy(c, "pointsRequired"));
        o.add("cashRequired", Lottery.copy(c, "cashRequired"));
        if (detail) o.add("validTo", Lottery.copy(c, "validTo"));
        o.addProperty("isSoldOut", soldOut);
        o.addProperty("canRedeem", canRedeem);
        return o;
    }

    /** The gift (GiftModel) one redeemed coupon of the reward becomes. */
    private static JsonObject gift(JsonObject c) {
        int id = Gifts.GIFT_IDS.incrementAndGet();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        String start = now.format(Lottery.DATE_TIME);
        String end = now.toLocalDate().plusDays(Lottery.number(c, "GiftDays", 30)).atTime(23, 59, 59).format(Lottery.DATE_TIME);
        JsonObject g = new JsonObject();
        g.addProperty("MainID", id);
        g.addProperty("GiftType", Gifts.POINT_GIFT);
        g.add("Image", Lottery.copy(c, "imageUrl"));
        g.addProperty("Desc", Lottery.orEmpty(Store.text(c, "description")));
        g.addProperty("Desc_En", Lottery.orEmpty(Store.text(c, "description_En")));
        g.addProperty("Title", Lottery.orEmpty(Store.text(c, "name")));
        g.addProperty("Title_En", Lottery.orEmpty(Store.text(c, "name_En")));
        g.add("TC", Lottery.copy(c, "termsAndConditions"));
        g.add("TC_En", Lottery.copy(c, "termsAndConditions_En"));
        g.addProperty("EventIds", "");
        g.addProperty("YearId", now.getYear());
        g.addProperty("DistributedCount", 1);
        g.addProperty("IsCanShare", false);
        g.addProperty("OrderID", 0);
        g.addProperty("IsMerger", false);
        g.addProperty("StartDate", start);
        g.addProperty("EndDate", end);
        g.addProperty("isFavor", false);
        g.addProperty("HomePageBanner", Lottery.orEmpty(Store.text(c, "imageUrl")));
        g.addProperty("ShowInHomePage", false);
        g.add("Url", JsonNull.INSTANCE);
        g.addProperty("Code", "PT" + id);
        g.addProperty("ArticleType", POINT_ARTICLE_TYPE);
        g.addProperty("Badge", 1);
        g.add("EventIdList", new JsonArray());
        g.addProperty("ID", id);
        g.addProperty("SendQty", 0);
        g.addProperty("IsShowQRCode", true);
        g.add("DetailImage", Lottery.copy(c, "imageUrl"));
        g.add("PickUpInfo", new JsonArray());
        JsonArray periods = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("StartDate", start);
        p.addProperty("EndDate", end);
        periods.add(p);
        g.add("GiftPeriodList", periods);
        return g;
    }

    // ---- small helpers ----

    /** The field's English variant (field + "_En") when English is asked and set, else the field. */
    private static String lang(JsonObject o, String field, boolean en) {
        String e = en ? Store.text(o, field + "_En") : null;
        return e != null ? e : Store.text(o, field);
    }

    private static JsonArray array(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A mobile number with its middle digits hidden: 91234567 gives "91****67". */
    private static String mask(String phone) {
        if (phone == null || phone.length() < 4) return Lottery.orEmpty(phone);
        return phone.substring(0, 2) + "****" + phone.substring(phone.length() - 2);
    }
}
