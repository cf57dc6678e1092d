// Stand-in for the app's backend server: the lucky draw area (draw codes, the draw, store list, prize pick-up, my prizes, gift favourites) and the small JSON / date helpers the other areas share.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lucky draws are the kind 4 (lucky star) and 129 (scratch card) events of data/events.json with an entry in
 * data/lottery.json (see {@link Events}). A member's draw codes are that entry's DrawCodes list under the member ID
 * (the detail's validDrawCodeList); a draw uses one up. The prize of the member's Nth draw in an event is the prize
 * whose id is Outcomes[N mod size] (the entry's list of prize ids; without one, prizeList[N mod size]); a prize with
 * surplusCount 0 gives the entry's no-prize (awardType 16) prize instead, and a won prize's surplusCount goes down by
 * one. Dates are "yyyy-MM-ddTHH:mm:ss".
 * <ul>
 * <li>GET /api/Lottery/ValidateDrawCode/{activityId}/{drawCode} -> 200 {activityId, drawCode, isValid true} (the app
 * reads it as a raw body) when the code is one of the member's unused codes for the event (any case); else 400
 * {message}: "Invalid draw code.", "This draw code has already been used.", or the detail's "No such lucky draw
 * event."; 401 without a member (the app reads that as 700000). The code is not used up.</li>
 * <li>POST /MonthlyDraw/DoLottery_V2 (DoLotteryRequest: code, activityId, lang) -> DoLotteryResponse: {State,
 * Message, AwardType, Data: WinningPrizeModel {AwardType, ID (the prize id of the detail's prizeList), PrizeImage,
 * SoundEffectEnum, WinningImage, WinningTips / WinningTips_En (the prize title), PrizeTextColorCode,
 * EnablePickUpConfig, ExtraPrizeImage}}. 700000 without a member; 100001 for no code, a wrong or used code, or an
 * event that is not a lucky draw. A prize other than no-prize is kept on the member (LotteryGifts) for
 * MyLotteryGifts. One that needs a pick-up registration (enablePickUpConfig true, or a lucky star grand prize,
 * awardType 2, which the app's result screen offers to redeem) becomes the member's PendingPrize, the object
 * GET /api/Lottery/GetPendingPrizeItem answers ({@link Home}): {activityId, isFixedPickUpPeriod, isPending true,
 * pickUpDateEnd, pickUpDateStart, pickUpPeriod, pickupEndLeadTime, prizeItemId, redemptionEnd, redemptionStart,
 * stores: [{addressCn, addressEn, locationCn, locationEn, storeNo}]} from the prize, stores from data/stores.json (a
 * prize store 0 means any store). With several waiting, the earliest won is the PendingPrize.</li>
 * <li>GET /Branch/GetAll -> StoreListResponse, Data: the data/stores.json stores as StoreListResponse.ListData
 * (store_no, address_eng/_chi, location_eng/_chi, operation_day_eng/_chi, operation_hour_eng/_chi, latitude,
 * longitude, HoYo, IB_FBA, SteamStation, canSelect). location_eng / location_chi is the district, spelt as in the
 * app's branch_* string arrays, which place it in a region (the seed's Region is not sent). No member is
 * needed.</li>
 * <li>POST /api/Lottery/ExchangeGift (LuckyDrawRedeemExchangeRequest: storeId, activityId, exchangeStartTime,
 * exchangeEndTime) -> 200 with a JSON string (the app parses the body as a String): registers the pick-up of the
 * member's waiting prize of that event. storeId must be one of the prize's stores and in data/stores.json; when the
 * prize's stores are [0], null or empty (any store) it may also be 0 or absent. The day of exchangeStartTime must lie
 * in the prize's pick-up window (pickUpDateStart..pickUpDateEnd for a fixed pick-up period, else
 * redemptionStart..redemptionEnd, days inclusive) and exchangeEndTime, when sent, not before it. The prize is then
 * registered (its gift's PickUpInfo shows store and dates) and the PendingPrize goes to the next waiting prize, or
 * away. Errors are 400 {message}; 401 without a member.</li>
 * <li>POST /MonthlyDraw/MyLotteryGifts (MyLotteryGiftRequest: PageSize, activityId, OrderByExpiryDate, FavorOnly) ->
 * MyLotteryGiftResponse, Data: {RecordCount, ModelList: [GiftModel]}: the member's won prizes, newest first (by
 * EndDate with OrderByExpiryDate), of the event when activityId is set (-1, what the app sends when it has no
 * event, stands for every event), favourites only with FavorOnly. The app's
 * paging source (LotteryGiftDataSource) asks for PageSize 25, then for start + count and keeps those from start on,
 * so ModelList is the first PageSize gifts (all when PageSize is absent or below 1) and RecordCount the number of
 * gifts in all. A gift is GiftType "Activity", ArticleType 8, MainID the prize's articleID (its id when that is
 * null), ID a number of its own, EventIdList [activityId], StartDate / EndDate its pick-up window, and PickUpInfo
 * [{RedemptionFrom, RedemptionTo, StoreAddr, StoreAddrEn, PickUpQty 1, IsRedemption false}] once registered (the
 * addresses read "any store" for a prize registered for any store).
 * IsCanShare is true while the prize can still be collected (not registered for pick-up, EndDate not passed) unless
 * the prize's seed sets isCanShare false; the scratch card prize list then offers it for sharing, and
 * POST /Member/ShareGift ({@link Gifts}) moves it to the receiving member. 700000 without a member.</li>
 * <li>POST /Account/GiftFavor (GiftFavorRequest: articleType, masterID, eventID, added) -> BaseResponse: marks
 * (added true) or unmarks the member's gift with that ArticleType and MainID, a won prize or a data/gifts.json gift
 * (whose isFavor changes, so the home feed shows it); without added it toggles. Later MyLotteryGifts lists show it
 * as isFavor. 700000 without a member; 100001 for a gift the member does not have.</li>
 * </ul>
 */
final class Lottery {
    static final String VALIDATE_PREFIX = "/api/Lottery/ValidateDrawCode/";
    static final String NO_CODE = "Please enter a draw code.";
    static final String WRONG_CODE = "Invalid draw code.";
    static final String USED_CODE = "This draw code has already been used.";
    static final String NO_PRIZES = "This lucky draw has no prizes.";
    static final String NO_PENDING = "There is no prize waiting for pick-up registration.";
    static final String NO_STORE = "Please choose a pick-up store.";
    static final String BAD_STORE = "This store is not available for this prize.";
    static final String NO_DATE = "Please choose a pick-up date.";
    static final String BAD_DATE = "The pick-up date is outside the prize's pick-up period.";
    static final String NO_GIFT = "No such gift.";
    static final String REGISTERED = "Your prize pick-up has been registered.";
    /** The pick-up place of a prize registered for any store (StoreID 0), as PickUpInfo's StoreAddr / StoreAddrEn. */
    static final String ANY_STORE = "任何分店", ANY_STORE_EN = "Any store";
    /** PrizeAwardType values. */
    static final int GRAND_PRIZE = 2;
    static final int NO_PRIZE = 16;
    /** GiftType and ArticleType of a won prize's gift. */
    static final String GIFT_TYPE = "Activity";
    static final int ARTICLE_TYPE = 8;
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Won prize IDs (the gift's ID), unique within the JVM. */
    private static final AtomicInteger RECORD_IDS = new AtomicInteger(900000);
    /** StoreListResponse.ListData fields, in the order of the app's class. */
    private static final String[] STORE_FIELDS = {"store_no", "address_eng", "address_chi", "location_eng",
            "location_chi", "operation_day_eng", "operation_day_chi", "operation_hour_eng", "operation_hour_chi",
            "latitude", "longitude", "HoYo", "IB_FBA", "SteamStation", "canSelect"};

    private Lottery() {
    }

    static void register(BackendServer server) {
        server.route(VALIDATE_PREFIX + "*", Lottery::validateDrawCode);
        server.route("/MonthlyDraw/DoLottery_V2", Lottery::doLottery);
        server.route("/Branch/GetAll", Lottery::storeList);
        server.route("/api/Lottery/ExchangeGift", Lottery::exchangeGift);
        server.route("/MonthlyDraw/MyLotteryGifts", Lottery::myLotteryGifts);
        server.route("/Account/GiftFavor", Lottery::giftFavor);
    }

    static Object validateDrawCode(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return expired401();
        String rest = r.path.substring(VALIDATE_PREFIX.length());
        int slash = rest.indexOf('/');
        String idText = slash < 0 ? rest : rest.substring(0, slash);
        String code = slash < 0 ? null : Account.trim(rest.substring(slash + 1));
        if (!idText.matches("-?\\d{1,9}")) return bad(Events.NO_LOTTERY);
        int id = Integer.parseInt(idText);
        JsonObject seed = seed(r, id);
        if (seed == null) return bad(Events.NO_LOTTERY);
        if (code == null) return bad(NO_CODE);
        String own;
        boolean used;
        synchronized (m) {
            synchronized (seed) {
                own = findCode(seed, m, code);
                used = own == null && used(m, id, code);
            }
        }
        if (own == null) return bad(used ? USED_CODE : WRONG_CODE);
        return Api.obj("activityId", id, "drawCode", own, "isValid", true);
    }

    static Object doLottery(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer id = r.integer("activityId");
        JsonObject seed = id == null ? null : seed(r, id);
        if (seed == null) return Api.error(Api.FAILED, Events.NO_LOTTERY);
        String code = Account.trim(r.str("code"));
        if (code == null) return Api.error(Api.FAILED, NO_CODE);
        int kind = Events.event(r, id).get("ActivityKind").getAsInt();
        JsonObject prize;
        synchronized (m) {
            synchronized (seed) {
                String own = findCode(seed, m, code);
                if (own == null) return Api.error(Api.FAILED, used(m, id, code) ? USED_CODE : WRONG_CODE);
                prize = outcome(seed, count(m, "LotteryDraws", id));
                if (prize == null) return Api.error(Api.FAILED, NO_PRIZES);
                useCode(seed, m, id, own);
                count(m, "LotteryDraws", id, 1);
                JsonElement stock = prize.get("surplusCount");
                boolean counted = stock != null && stock.isJsonPrimitive() && stock.getAsJsonPrimitive().isNumber();
                if (awardType(prize) != NO_PRIZE && counted && stock.getAsInt() <= 0) {
                    JsonObject none = noPrize(seed);
                    if (none != null) {
                        prize = none;
                        stock = prize.get("surplusCount");
                        counted = stock != null && stock.isJsonPrimitive() && stock.getAsJsonPrimitive().isNumber();
                    }
                }
                if (awardType(prize) != NO_PRIZE) {
                    if (counted && stock.getAsInt() > 0) prize.addProperty("surplusCount", stock.getAsInt() - 1);
                    win(r, m, id, kind, prize, own);
                }
            }
        }
        int award = awardType(prize);
        Map<String, Object> out = Api.ok();
        out.put("AwardType", award);
        out.put("Data", Api.obj(
                "AwardType", award,
                "ID", prize.get("id").getAsInt(),
                "PrizeImage", copy(prize, "image"),
                "SoundEffectEnum", copy(prize, "soundEffectEnum"),
                "WinningImage", copy(prize, "winningImage"),
                "WinningTips", copy(prize, "title"),
                "WinningTips_En", copy(prize, "title_En"),
                "PrizeTextColorCode", copy(prize, "prizeTextColorCode"),
                "EnablePickUpConfig", flag(prize.get("enablePickUpConfig")),
                "ExtraPrizeImage", copy(prize, "extraPrizeImage")));
        return out;
    }

    static Object storeList(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().seed("stores.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String f : STORE_FIELDS) {
                JsonElement v = s.get(f);
                item.add(f, v == null ? JsonNull.INSTANCE : v.deepCopy());
            }
            out.add(item);
        }
        return Api.ok(out);
    }

    static Object exchangeGift(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return expired401();
        Integer activityId = r.integer("activityId");
        Integer storeId = r.integer("storeId");
        LocalDateTime start = dateTime(r.str("exchangeStartTime"));
        LocalDateTime end = dateTime(r.str("exchangeEndTime"));
        synchronized (m) {
            JsonObject rec = null;
            for (JsonElement e : records(m)) {
                JsonObject g = e.getAsJsonObject();
                if (waiting(g) && activityId != null && g.get("ActivityID").getAsInt() == activityId) {
                    rec = g;
                    break;
                }
            }
            JsonObject prize = rec == null ? null : prize(r, activityId, rec.get("PrizeID").getAsInt());
            if (prize == null) return bad(NO_PENDING);

            JsonElement allowed = prize.get("stores");
            JsonArray stores = allowed != null && allowed.isJsonArray() ? allowed.getAsJsonArray() : new JsonArray();
            boolean anyStore = stores.isEmpty() || (stores.size() == 1 && stores.get(0).isJsonPrimitive()
                    && stores.get(0).getAsInt() == 0);
            JsonObject store = null;
            if (storeId == null || storeId == 0) {
                if (!anyStore) return bad(NO_STORE);
            } else {
                store = storeById(r, storeId);
                if (store == null || !flag(store.get("canSelect"))
                        || (!anyStore && !stores.contains(new JsonPrimitive(storeId)))) {
                    return bad(BAD_STORE);
                }
            }

            if (start == null) return bad(NO_DATE);
            boolean fixed = flag(prize.get("isFixedPickUpPeriod"));
            LocalDateTime from = dateTime(Store.text(prize, fixed ? "pickUpDateStart" : "redemptionStart"));
            LocalDateTime to = dateTime(Store.text(prize, fixed ? "pickUpDateEnd" : "redemptionEnd"));
            LocalDate day = start.toLocalDate();
            if ((from != null && day.isBefore(from.toLocalDate())) || (to != null && day.isAfter(to.toLocalDate()))) {
                return bad(BAD_DATE);
            }
            if (end != null && end.toLocalDate().isBefore(day)) return bad(BAD_DATE);
            if (end == null) {
                Integer lead = number(prize, fixed ? "pickUpPeriod" : "pickupEndLeadTime");
                end = start.plusDays(lead == null || lead < 0 ? 0 : lead);
            }

            rec.addProperty("Registered", true);
            rec.addProperty("StoreID", store == null ? 0 : storeId);
            rec.addProperty("ExchangeStartTime", start.format(DATE_TIME));
            rec.addProperty("ExchangeEndTime", end.format(DATE_TIME));
            rec.addProperty("RegisteredTime", now());
            refreshPending(r, m);
        }
        return REGISTERED;
    }

    static Object myLotteryGifts(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer activityId = r.integer("activityId");
        boolean favorOnly = flag(r.json().get("FavorOnly"));
        boolean byExpiry = flag(r.json().get("OrderByExpiryDate"));
        List<JsonObject> listed = new ArrayList<>();
        synchronized (m) {
            JsonArray recs = records(m);
            for (int i = recs.size() - 1; i >= 0; i--) {
                JsonObject rec = recs.get(i).getAsJsonObject();
                int act = rec.get("ActivityID").getAsInt();
                if (activityId != null && activityId != -1 && act != activityId) continue;
                JsonObject prize = prize(r, act, rec.get("PrizeID").getAsInt());
                if (prize == null) continue;
                JsonObject gift = gift(r, m, rec, prize);
                if (favorOnly && !gift.get("isFavor").getAsBoolean()) continue;
                listed.add(gift);
            }
        }
        if (byExpiry) listed.sort(Comparator.comparing(g -> g.get("EndDate").getAsString()));
        return Api.page(r, listed);
    }

    static Object giftFavor(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer type = r.integer("articleType");
        Integer master = r.integer("masterID");
        if (type == null || master == null) return Api.error(Api.FAILED, Account.INVALID);
        JsonElement added = r.json().get("added");
        JsonPrimitive key = new JsonPrimitive(type + ":" + master);
        synchronized (m) {
            boolean found = false;
            if (type == ARTICLE_TYPE) {
                for (JsonElement e : records(m)) {
                    JsonObject rec = e.getAsJsonObject();
                    JsonObject prize = prize(r, rec.get("ActivityID").getAsInt(), rec.get("PrizeID").getAsInt());
                    if (prize != null && mainId(prize) == master) found = true;
                }
            }
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonElement e : Home.ofMember(r, "gifts.json", m)) {
                JsonObject g = e.getAsJsonObject();
                if (number(g, "MainID") != null && number(g, "MainID").equals(master)
                        && number(g, "ArticleType") != null && number(g, "ArticleType").equals(type)) {
                    gifts.add(g);
                }
            }
            if (!found && gifts.isEmpty()) return Api.error(Api.FAILED, NO_GIFT);
            JsonArray favors = m.has("GiftFavors") ? m.getAsJsonArray("GiftFavors") : new JsonArray();
            boolean was = favors.contains(key) || (!gifts.isEmpty() && flag(gifts.get(0).get("isFavor")));
            boolean on = added != null && added.isJsonPrimitive() ? flag(added) : !was;
            favors.remove(key);
            if (on) favors.add(key);
            m.add("GiftFavors", favors);
            for (JsonObject g : gifts) g.addProperty("isFavor", on);
        }
        return Api.ok();
    }

    /**
     * The member's won prize of the event (of any event when activityId is null) whose gift MainID or ID is giftId, as
     * the app's GiftModel (the newest such prize), or null. Used by {@link ScratchCards}' GetActivitySingleGift.
     */
    static JsonObject wonGift(Request r, JsonObject m, Integer activityId, int giftId) {
        synchronized (m) {
            JsonArray recs = records(m);
            for (int i = recs.size() - 1; i >= 0; i--) {
                JsonObject rec = recs.get(i).getAsJsonObject();
                int act = rec.get("ActivityID").getAsInt();
                if (activityId != null && act != activityId) continue;
                JsonObject prize = prize(r, act, rec.get("PrizeID").getAsInt());
                if (prize == null) continue;
                if (mainId(prize) == giftId || rec.get("RecordID").getAsInt() == giftId) return gift(r, m, rec, prize);
            }
        }
        return null;
    }

    /** The member's won prize whose gift ID (its RecordID) is the id, as the app's GiftModel, or null; call holding m. */
    static JsonObject wonGiftById(Request r, JsonObject m, int recordId) {
        JsonObject rec = record(m, recordId);
        JsonObject prize = rec == null ? null : prize(r, rec.get("ActivityID").getAsInt(), rec.get("PrizeID").getAsInt());
        return prize == null ? null : gift(r, m, rec, prize);
    }

    /**
     * Moves the member's won prize with the record ID to the friend (null: to no member, a share to a non-member, which
     * the shared link holds); both members' PendingPrize follow. Call holding both members.
     */
    static void moveWonPrize(Request r, JsonObject m, JsonObject friend, int recordId) {
        JsonObject rec = record(m, recordId);
        if (rec == null) return;
        JsonArray left = new JsonArray();
        for (JsonElement e : records(m)) if (e != rec) left.add(e);
        m.add("LotteryGifts", left);
        refreshPending(r, m);
        if (friend != null) {
            records(friend).add(rec);
            refreshPending(r, friend);
        }
    }

    private static JsonObject record(JsonObject m, int recordId) {
        for (JsonElement e : records(m)) {
            if (e.getAsJsonObject().get("RecordID").getAsInt() == recordId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The lottery.json entry of a lucky star or scratch card event, or null. */
    static JsonObject seed(Request r, int id) {
        JsonObject event = Events.event(r, id);
        int kind = event == null ? 0 : event.get("ActivityKind").getAsInt();
        if (kind != Events.LUCKY_STAR && kind != Events.SCRATCH_CARD) return null;
        JsonElement found = r.store().seed("lottery.json").getAsJsonObject().get(String.valueOf(id));
        return found != null && found.isJsonObject() ? found.getAsJsonObject() : null;
    }

    /** The event's prize with the id, or null. */
    private static JsonObject prize(Request r, int activityId, int prizeId) {
        JsonObject seed = seed(r, activityId);
        return seed == null ? null : prizeById(seed, prizeId);
    }

    private static JsonArray prizes(JsonObject seed) {
        JsonElement list = seed.get("prizeList");
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject prizeById(JsonObject seed, int id) {
        for (JsonElement e : prizes(seed)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() == id) return p;
        }
        return null;
    }

    /** The prize of the draw with the index (0 = the member's first draw in the event), or null without prizes. */
    private static JsonObject outcome(JsonObject seed, int index) {
        JsonArray prizes = prizes(seed);
        if (prizes.isEmpty()) return null;
        JsonElement order = seed.get("Outcomes");
        if (order != null && order.isJsonArray() && !order.getAsJsonArray().isEmpty()) {
            JsonArray ids = order.getAsJsonArray();
            JsonObject p = prizeById(seed, ids.get(index % ids.size()).getAsInt());
            if (p != null) return p;
        }
        return prizes.get(index % prizes.size()).getAsJsonObject();
    }

    private static JsonObject noPrize(JsonObject seed) {
        for (JsonElement e : prizes(seed)) {
            if (awardType(e.getAsJsonObject()) == NO_PRIZE) return e.getAsJsonObject();
        }
        return null;
    }

    private static int awardType(JsonObject prize) {
        Integer t = number(prize, "awardType");
        return t == null ? NO_PRIZE : t;
    }

    /** The gift's MainID: the prize's articleID, else its id. */
    private static int mainId(JsonObject prize) {
        Integer article = number(prize, "articleID");
        return article != null ? article : prize.get("id").getAsInt();
    }

    /** The member's code in the seed's DrawCodes that matches the text in any case, or null. */
    private static String findCode(JsonObject seed, JsonObject m, String code) {
        for (JsonElement e : memberList(seed, "DrawCodes", m)) {
            if (e.isJsonPrimitive() && e.getAsString().equalsIgnoreCase(code)) return e.getAsString();
        }
        return null;
    }

    /** Takes the code off the member's DrawCodes (a new list, as the detail may be reading the old) and keeps it as used. */
    private static void useCode(JsonObject seed, JsonObject m, int activityId, String code) {
        JsonArray left = new JsonArray();
        for (JsonElement e : memberList(seed, "DrawCodes", m)) {
            if (!(e.isJsonPrimitive() && e.getAsString().equals(code))) left.add(e.deepCopy());
        }
        seed.getAsJsonObject("DrawCodes").add(m.get("ID").getAsString(), left);
        JsonObject used = m.has("UsedDrawCodes") ? m.getAsJsonObject("UsedDrawCodes") : new JsonObject();
        JsonArray list = used.has(String.valueOf(activityId)) ? used.getAsJsonArray(String.valueOf(activityId)) : new JsonArray();
        list.add(code);
        used.add(String.valueOf(activityId), list);
        m.add("UsedDrawCodes", used);
    }

    private static boolean used(JsonObject m, int activityId, String code) {
        JsonElement used = m.get("UsedDrawCodes");
        if (used == null || !used.isJsonObject()) return false;
        JsonElement list = used.getAsJsonObject().get(String.valueOf(activityId));
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement e : list.getAsJsonArray()) if (e.getAsString().equalsIgnoreCase(code)) return true;
        return false;
    }

    /** The seed's list for the member in its object field keyed by member ID (empty when there is none). */
    private static JsonArray memberList(JsonObject seed, String field, JsonObject m) {
        JsonElement map = seed.get(field);
        JsonElement list = map != null && map.isJsonObject() ? map.getAsJsonObject().get(m.get("ID").getAsString()) : null;
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    /** The member's counter for the event in the member field (0 when unset). */
    private static int count(JsonObject m, String field, int activityId) {
        JsonElement map = m.get(field);
        JsonElement n = map != null && map.isJsonObject() ? map.getAsJsonObject().get(String.valueOf(activityId)) : null;
        return n == null ? 0 : n.getAsInt();
    }

    private static void count(JsonObject m, String field, int activityId, int add) {
        JsonObject map = m.has(field) ? m.getAsJsonObject(field) : new JsonObject();
        map.addProperty(String.valueOf(activityId), count(m, field, activityId) + add);
        m.add(field, map);
    }

    /** The member's won prizes, in the order won (kept on the member as LotteryGifts). */
    private static JsonArray records(JsonObject m) {
        if (!m.has("LotteryGifts")) m.add("LotteryGifts", new JsonArray());
        return m.getAsJsonArray("LotteryGifts");
    }

    /** Keeps the won prize for the member; one that needs a pick-up registration waits for it. */
    private static void win(Request r, JsonObject m, int activityId, int kind, JsonObject prize, String code) {
        boolean pickUp = flag(prize.get("enablePickUpConfig"))
                || (kind == Events.LUCKY_STAR && awardType(prize) == GRAND_PRIZE);
        JsonObject rec = new JsonObject();
        rec.addProperty("RecordID", RECORD_IDS.incrementAndGet());
        rec.addProperty("ActivityID", activityId);
        rec.addProperty("PrizeID", prize.get("id").getAsInt());
        rec.addProperty("DrawCode", code);
        rec.addProperty("WonTime", now());
        rec.addProperty("NeedsPickUp", pickUp);
        rec.addProperty("Registered", false);
        records(m).add(rec);
        refreshPending(r, m);
    }

    private static boolean waiting(JsonObject rec) {
        return rec.get("NeedsPickUp").getAsBoolean() && !rec.get("Registered").getAsBoolean();
    }

    /** Sets the member's PendingPrize to the earliest prize waiting for registration, or removes it. */
    private static void refreshPending(Request r, JsonObject m) {
        for (JsonElement e : records(m)) {
            JsonObject rec = e.getAsJsonObject();
            if (!waiting(rec)) continue;
            int activityId = rec.get("ActivityID").getAsInt();
            JsonObject prize = prize(r, activityId, rec.get("PrizeID").getAsInt());
            if (prize == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("activityId", activityId);
            p.add("isFixedPickUpPeriod", copy(prize, "isFixedPickUpPeriod"));
            p.addProperty("isPending", true);
            p.add("pickUpDateEnd", copy(prize, "pickUpDateEnd"));
            p.add("pickUpDateStart", copy(prize, "pickUpDateStart"));
            p.add("pickUpPeriod", copy(prize, "pickUpPeriod"));
            p.add("pickupEndLeadTime", copy(prize, "pickupEndLeadTime"));
            p.addProperty("prizeItemId", prize.get("id").getAsInt());
            p.add("redemptionEnd", copy(prize, "redemptionEnd"));
            p.add("redemptionStart", copy(prize, "redemptionStart"));
            p.add("stores", pendingStores(r, prize));
            // A new object each time: GetPendingPrizeItem may still be writing out the old one.
            m.add("PendingPrize", p);
            return;
        }
        m.remove("PendingPrize");
    }

    /** PendingPrizeResponse.Store objects for the prize's store numbers (null when the prize has none). */
    private static JsonElement pendingStores(Request r, JsonObject prize) {
        JsonElement ids = prize.get("stores");
        if (ids == null || !ids.isJsonArray()) return JsonNull.INSTANCE;
        JsonArray out = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            if (id == null || id.isJsonNull()) {
                out.add(JsonNull.INSTANCE);
                continue;
            }
            JsonObject s = storeById(r, id.getAsInt());
            JsonObject o = new JsonObject();
            o.add("addressCn", s == null ? JsonNull.INSTANCE : copy(s, "address_chi"));
            o.add("addressEn", s == null ? JsonNull.INSTANCE : copy(s, "address_eng"));
            o.add("locationCn", s == null ? JsonNull.INSTANCE : copy(s, "location_chi"));
            o.add("locationEn", s == null ? JsonNull.INSTANCE : copy(s, "location_eng"));
            o.addProperty("storeNo", id.getAsInt());
            out.add(o);
        }
        return out;
    }

    static JsonObject storeById(Request r, int storeNo) {
        for (JsonElement e : r.store().seed("stores.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("store_no").getAsInt() == storeNo) return s;
        }
        return null;
    }

    /** The won prize as the app's GiftModel (fields in the order of the app's class). */
    private static JsonObject gift(Request r, JsonObject m, JsonObject rec, JsonObject prize) {
        int activityId = rec.get("ActivityID").getAsInt();
        JsonObject seed = seed(r, activityId);
        boolean fixed = flag(prize.get("isFixedPickUpPeriod"));
        String won = rec.get("WonTime").getAsString();
        String start = firstText(prize, fixed ? "pickUpDateStart" : "redemptionStart", "redemptionStart");
        String end = firstText(prize, fixed ? "pickUpDateEnd" : "redemptionEnd", "pickupDueDate");
        int mainId = mainId(prize);
        JsonArray favors = m.has("GiftFavors") ? m.getAsJsonArray("GiftFavors") : new JsonArray();
        JsonArray eventIds = new JsonArray();
        eventIds.add(activityId);
        JsonArray pickUp = new JsonArray();
        if (rec.get("Registered").getAsBoolean()) {
            JsonObject store = storeById(r, rec.get("StoreID").getAsInt());
            JsonObject info = new JsonObject();
            info.add("RedemptionFrom", copy(rec, "ExchangeStartTime"));
            info.add("RedemptionTo", copy(rec, "ExchangeEndTime"));
            info.add("StoreAddr", store == null ? new JsonPrimitive(ANY_STORE) : copy(store, "address_chi"));
            info.add("StoreAddrEn", store == null ? new JsonPrimitive(ANY_STORE_EN) : copy(store, "address_eng"));
            info.addProperty("PickUpQty", 1);
            info.addProperty("IsRedemption", false);
            pickUp.add(info);
        }
        JsonArray periods = new JsonArray();
        JsonObject period = new JsonObject();
        period.addProperty("StartDate", start == null ? won : start);
        period.addProperty("EndDate", end == null ? won : end);
        periods.add(period);

        JsonObject g = new JsonObject();
        g.addProperty("MainID", mainId);
        g.addProperty("GiftType", GIFT_TYPE);
        g.add("Image", copy(prize, "image"));
        g.addProperty("Desc", orEmpty(Store.text(prize, "desc")));
        g.addProperty("Desc_En", orEmpty(Store.text(prize, "desc_En")));
        g.addProperty("Title", orEmpty(Store.text(prize, "title")));
        g.addProperty("Title_En", orEmpty(Store.text(prize, "title_En")));
        g.addProperty("TC", config(seed, "TC"));
        g.addProperty("TC_En", config(seed, "TC_En"));
        g.addProperty("EventIds", String.valueOf(activityId));
        g.addProperty("YearId", Integer.parseInt(won.substring(0, 4)));
        g.addProperty("DistributedCount", 1);
        g.addProperty("IsCanShare", shareable(rec, prize, end == null ? won : end));
        g.addProperty("OrderID", rec.get("RecordID").getAsInt());
        g.addProperty("IsMerger", false);
        g.addProperty("StartDate", start == null ? won : start);
        g.addProperty("EndDate", end == null ? won : end);
        g.addProperty("isFavor", favors.contains(new JsonPrimitive(ARTICLE_TYPE + ":" + mainId)));
        g.addProperty("HomePageBanner", orEmpty(Store.text(prize, "image")));
        g.addProperty("ShowInHomePage", false);
        g.add("Url", JsonNull.INSTANCE);
        g.add("Code", JsonNull.INSTANCE);
        g.addProperty("ArticleType", ARTICLE_TYPE);
        g.addProperty("Badge", 0);
        g.add("EventIdList", eventIds);
        g.addProperty("ID", rec.get("RecordID").getAsInt());
        g.addProperty("SendQty", 0);
        g.addProperty("selected", false);
        g.addProperty("IsShowQRCode", false);
        g.add("DetailImage", copy(prize, "winningImage"));
        g.add("PickUpInfo", pickUp);
        g.add("GiftPeriodList", periods);
        return g;
    }

    /**
     * True while the won prize can still be collected (not registered for pick-up, its pick-up window not over) and
     * its seed does not set isCanShare false: the app's prize list then lets it be shared (/Member/ShareGift, {@link
     * Gifts}).
     */
    private static boolean shareable(JsonObject rec, JsonObject prize, String end) {
        JsonElement seedFlag = prize.get("isCanShare");
        if (seedFlag != null && !seedFlag.isJsonNull() && !flag(seedFlag)) return false;
        LocalDateTime until = dateTime(end);
        return !rec.get("Registered").getAsBoolean() && (until == null || !until.isBefore(LocalDateTime.now()));
    }

    /** The configValue of the seed's configList entry with the name, or null. */
    private static String config(JsonObject seed, String name) {
        JsonElement list = seed == null ? null : seed.get("configList");
        if (list == null || !list.isJsonArray()) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            if (name.equals(Store.text(e.getAsJsonObject(), "configName"))) {
                return Store.text(e.getAsJsonObject(), "configValue");
            }
        }
        return null;
    }

    /** The first of the fields the object sets as text, or null. */
    private static String firstText(JsonObject o, String... fields) {
        for (String f : fields) {
            String s = Store.text(o, f);
            if (s != null) return s;
        }
        return null;
    }

    /** A number field (a JSON number or a numeric text), or null when absent, null or not a number. */
    static Integer number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return e.getAsJsonPrimitive().isNumber() ? Integer.valueOf(e.getAsInt()) : Integer.valueOf(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** A number field, or the fallback when absent, null or not a number. */
    static int number(JsonObject o, String field, int otherwise) {
        Integer n = number(o, field);
        return n == null ? otherwise : n;
    }

    /** A copy of the field (JSON null when absent). */
    static JsonElement copy(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    /** A boolean value (true, or the text "true" / "1"); absent or null is false. */
    static boolean flag(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** "yyyy-MM-ddTHH:mm:ss" (or a date alone, at midnight), or null when absent or unreadable. */
    static LocalDateTime dateTime(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            return s.length() >= 19 ? LocalDateTime.parse(s.substring(0, 19), DATE_TIME)
                    : LocalDate.parse(s.substring(0, Math.min(10, s.length()))).atStartOfDay();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DATE_TIME);
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static Reply bad(String message) {
        return Reply.json(400, Api.message(message));
    }

    /** 401 with the session-expired text: the app's Restful calls read a 401 as 700000. */
    static Reply expired401() {
        return new Reply(401, "text/plain; charset=utf-8", BackendServer.utf8(MemberState.EXPIRED));
    }
}
