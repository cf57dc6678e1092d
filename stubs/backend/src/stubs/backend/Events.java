// Stand-in for the app's backend server: the event area (event list, lucky draw detail, Kakao event info, Google Pay).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Events are data/events.json (EventModel objects; ActivityKind 4 lucky star, 129 scratch card, 64 Kakao, 128 web
 * event whose WebPageEventUrl is a ${base}web/NAME.html page, see {@link Content}). Dates are "yyyy-MM-ddTHH:mm:ss".
 * <ul>
 * <li>POST /Activity/ActivityList_V1 (ListRequest: PageSize) -> ActivityListResponse, Data: {RecordCount, ModelList}.
 * The app's paging source (EventDataSource) asks for PageSize 5 first, then for start + count items and keeps those
 * from start on, loading more while start &lt; RecordCount; so ModelList is the first PageSize events (all when
 * PageSize is absent or below 1) and RecordCount the number of events in all. Events go in OrderID order; one with a
 * WhitelistInfo naming member IDs or versions (WhitelistMemberIds, WhitelistVersionNos) is listed only for such a
 * member (member_id / member_token headers) or app version (version header). No member is needed.</li>
 * <li>GET /api/Lottery/LotteryActivityDetail/{activityId} -> LotteryActivityDetailResponse, bare: {activityKind,
 * configList: [{configName, configValue}], howToPlayImageList, id, prizeList: [Prize], showInHomePage,
 * validDrawCodeList, isHideCountDown} for a kind 4 or 129 event. data/lottery.json, keyed by activity ID, holds
 * configList, howToPlayImageList, prizeList (Prize fields the seed leaves out go out as null) and isHideCountDown;
 * validDrawCodeList is the member's DrawCodes entry there (empty for a guest or a member without codes). An ID
 * that is not such an event answers 400 {message}.</li>
 * <li>POST /RedemptionActivity/GetRedemptionActivityInfo (RedemptionActivityInfoRequest: RedemptionActivityID) ->
 * RedemptionActivityInfoResponse, Data: RedemptionActivityInfoModel {ActivityDetailList, ActivityInfo, StampCount,
 * StampTitle, StampTitle_EN, StampCardImage} for a kind 64 event, from data/redemption_info.json keyed by activity
 * ID. ActivityInfo's ID, ActivityStart, ActivityEnd, BodyImage, CreatedTime, HomePageBanner, OrderID and
 * ShowInHomePage come from the event unless the seed sets them; colour codes are hex without '#'. StampCount is the
 * member's StampCounts entry, 0 for a guest. Another ID gives 100001.</li>
 * <li>POST /Payment/PayWithSmartPayment (SmartPaymentRequest: Currency, PaymentMethod "googlepay", PaymentToken
 * base64 of the Google Pay data, OrderId) -> SmartPaymentResponse, Data: {IsSuccess true, RedirectUrl
 * "${base}Payment/Success?paymentRef=REF&amp;orderId=ID"}; the app loads RedirectUrl in its payment web view and
 * takes "/Payment/Success" as paid. 700000 without a member; 100001 for an empty token, a token that is not base64,
 * another method, no OrderId or an order the member has already paid. Each payment is kept on the member (Payments:
 * PaymentRef, OrderId, Currency, PaymentMethod, PaidTime) until the server stops.</li>
 * <li>GET /Payment/Success: a plain "payment successful" page.</li>
 * </ul>
 */
final class Events {
    static final int LUCKY_STAR = 4;
    static final int SCRATCH_CARD = 129;
    static final int KAKAO = 64;
    static final int WEB_EVENT = 128;
    static final String DETAIL_PREFIX = "/api/Lottery/LotteryActivityDetail/";
    static final String NO_LOTTERY = "No such lucky draw event.";
    static final String NO_EVENT = "No such event.";
    static final String NO_TOKEN = "The payment token is missing.";
    static final String BAD_TOKEN = "The payment token is invalid.";
    static final String BAD_METHOD = "This payment method is not supported.";
    static final String NO_ORDER = "The order ID is missing.";
    static final String PAID = "This order has already been paid.";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Payment references: numeric, as the app's payment pages expect (paymentRef=\d+), unique within the JVM. */
    private static final AtomicLong PAYMENT_REFS = new AtomicLong(880000000L);
    /** LotteryActivityDetailResponse.Prize fields, in the order of the app's class. */
    private static final String[] PRIZE_FIELDS = {"articleID", "awardType", "desc", "desc_En", "enablePickUpConfig", "id",
            "image", "isDisplayEffective", "isFixedPickUpPeriod", "pickUpDateEnd", "pickUpDateStart", "pickUpPeriod",
            "pickupDueDate", "pickupEndLeadTime", "prizeBarBgColorCode", "prizeBarColorCode", "prizeCountBgColorEnum",
            "prizeTextColorCode", "redemptionEnd", "redemptionEndLeadTime", "redemptionStart", "redemptionStartLeadTime",
            "remainingText", "remainingTextEn", "soundEffectEnum", "stores", "surplusCount", "inventory", "title",
            "title_En", "winningImage", "extraPrizeImage"};
    /** RedemptionActivityInfoModel.Info fields, in the order of the app's class. */
    private static final String[] INFO_FIELDS = {"ActivityEnd", "ActivityStampID", "ActivityStart", "ActivityStatus",
            "BackgroundMusic", "BackgroundMusicMD5", "BodyImage", "CreatedTime", "EventDetailUrl", "EventDetailUrlEn",
            "HomePageBanner", "ID", "MainImage", "MainImageEn", "MainImageEnMD5", "MainImageMD5", "OrderID",
            "ProductHeaderImage", "ProductHeaderImageEn", "ShowInHomePage", "StampCountBgColorCode", "StampCountText",
            "StampCountTextColorCode", "StampCountTextEn", "StampIconImage", "Status", "EventDetailVideoImage",
            "EventDetailVideoUrl", "EventDetailVideoYoutubeID", "ShowGooglePay", "EventDetailUrlList"};
    /** Info fields taken from the event when the seed leaves them out. */
    private static final String[] INFO_FROM_EVENT = {"ActivityEnd", "ActivityStart", "BodyImage", "CreatedTime",
            "HomePageBanner", "ID", "OrderID", "ShowInHomePage"};

    private Events() {
    }

    static void register(BackendServer server) {
        server.route("/Activity/ActivityList_V1", Events::activityList);
        server.route(DETAIL_PREFIX + "*", Events::lotteryDetail);
        server.route("/RedemptionActivity/GetRedemptionActivityInfo", Events::redemptionInfo);
        server.route("/Payment/PayWithSmartPayment", Events::payWithSmartPayment);
        server.route("/Payment/Success", r -> new Reply(200, "text/html; charset=utf-8", BackendServer.utf8(
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>Payment successful</title></head><body><h1>Payment successful</h1><p>Reference "
                        + String.valueOf(r.query.get("paymentRef")).replaceAll("[^0-9]", "") + "</p></body></html>")));
    }

    static Object activityList(Request r) {
        JsonObject m = Members.current(r);
        String version = r.header("version");
        List<JsonObject> listed = new ArrayList<>();
        for (JsonElement e : r.store().seed("events.json").getAsJsonArray()) {
            if (visible(e.getAsJsonObject(), m, version)) listed.add(e.getAsJsonObject());
        }
        listed.sort(Comparator.comparingInt(e -> e.has("OrderID") ? e.get("OrderID").getAsInt() : 0));
        return Api.page(r, listed);
    }

    static Object lotteryDetail(Request r) {
        String rest = r.path.substring(DETAIL_PREFIX.length());
        if (!rest.matches("-?\\d{1,9}")) return Reply.json(400, Api.message(NO_LOTTERY));
        int id = Integer.parseInt(rest);
        JsonObject event = event(r, id);
        JsonElement found = r.store().seed("lottery.json").getAsJsonObject().get(String.valueOf(id));
        int kind = event == null ? 0 : event.get("ActivityKind").getAsInt();
        if ((kind != LUCKY_STAR && kind != SCRATCH_CARD) || found == null || !found.isJsonObject()) {
            return Reply.json(400, Api.message(NO_LOTTERY));
        }
        JsonObject seed = found.getAsJsonObject();
        JsonArray prizes = new JsonArray();
        JsonElement prizeSeeds = seed.get("prizeList");
        if (prizeSeeds != null && prizeSeeds.isJsonArray()) {
            for (JsonElement p : prizeSeeds.getAsJsonArray()) prizes.add(ordered(p.getAsJsonObject(), PRIZE_FIELDS));
        }
        JsonObject m = Members.current(r);
        JsonElement codes = m == null ? null : byMember(seed, "DrawCodes", m);
        JsonElement hide = seed.get("isHideCountDown");
        return Api.obj(
                "activityKind", kind,
                "configList", copy(seed, "configList"),
                "howToPlayImageList", copy(seed, "howToPlayImageList"),
                "id", id,
                "prizeList", prizes,
                "showInHomePage", flag(event.get("ShowInHomePage")),
                "validDrawCodeList", codes != null && codes.isJsonArray() ? codes.deepCopy() : new JsonArray(),
                "isHideCountDown", flag(hide));
    }

    static Object redemptionInfo(Request r) {
        Integer id = r.integer("RedemptionActivityID");
        if (id == null) return Api.error(Api.FAILED, Account.INVALID);
        JsonObject event = event(r, id);
        JsonElement found = r.store().seed("redemption_info.json").getAsJsonObject().get(String.valueOf(id));
        if (event == null || event.get("ActivityKind").getAsInt() != KAKAO || found == null || !found.isJsonObject()) {
            return Api.error(Api.FAILED, NO_EVENT);
        }
        JsonObject seed = found.getAsJsonObject();
        JsonObject infoSeed = seed.has("ActivityInfo") && seed.get("ActivityInfo").isJsonObject()
                ? seed.getAsJsonObject("ActivityInfo").deepCopy() : new JsonObject();
        for (String f : INFO_FROM_EVENT) {
            if (!infoSeed.has(f) && event.has(f)) infoSeed.add(f, event.get(f).deepCopy());
        }
        JsonObject m = Members.current(r);
        JsonElement count = m == null ? null : byMember(seed, "StampCounts", m);
        return Api.ok(Api.obj(
                "ActivityDetailList", copy(seed, "ActivityDetailList"),
                "ActivityInfo", ordered(infoSeed, INFO_FIELDS),
                "StampCount", count != null && count.isJsonPrimitive() ? count.getAsInt() : 0,
                "StampTitle", copy(seed, "StampTitle"),
                "StampTitle_EN", copy(seed, "StampTitle_EN"),
                "StampCardImage", copy(seed, "StampCardImage")));
    }

    static Object payWithSmartPayment(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String token = Account.trim(r.str("PaymentToken"));
        if (token == null) return Api.error(Api.FAILED, NO_TOKEN);
        String method = Account.trim(r.str("PaymentMethod"));
        if (!"googlepay".equalsIgnoreCase(method)) return Api.error(Api.FAILED, BAD_METHOD);
        try {
            if (Base64.getDecoder().decode(token).length == 0) return Api.error(Api.FAILED, BAD_TOKEN);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, BAD_TOKEN);
        }
        String orderId = Account.trim(r.str("OrderId"));
        if (orderId == null) return Api.error(Api.FAILED, NO_ORDER);
        String currency = Account.trim(r.str("Currency"));
        long ref;
        synchronized (m) {
            JsonArray payments = m.has("Payments") ? m.getAsJsonArray("Payments") : new JsonArray();
            for (JsonElement p : payments) {
                if (orderId.equals(Store.text(p.getAsJsonObject(), "OrderId"))) return Api.error(Api.FAILED, PAID);
            }
            ref = PAYMENT_REFS.incrementAndGet();
            JsonObject payment = new JsonObject();
            payment.addProperty("PaymentRef", String.valueOf(ref));
            payment.addProperty("OrderId", orderId);
            payment.addProperty("Currency", currency == null ? "HKD" : currency);
            payment.addProperty("PaymentMethod", method.toLowerCase());
            payment.addProperty("PaidTime", LocalDateTime.now().withNano(0).format(DATE_TIME));
            payments.add(payment);
            m.add("Payments", payments);
        }
        String redirect = r.store().baseUrl() + "Payment/Success?paymentRef=" + ref + "&orderId="
                + URLEncoder.encode(orderId, StandardCharsets.UTF_8);
        return Api.ok(Api.obj("IsSuccess", true, "RedirectUrl", redirect));
    }

    /** The events.json event with the ID, or null. */
    static JsonObject event(Request r, int id) {
        for (JsonElement e : r.store().seed("events.json").getAsJsonArray()) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("ID").getAsInt() == id) return ev;
        }
        return null;
    }

    /**
     * True when the event has no whitelist (WhitelistInfo null, or both lists empty), or the member's ID or the app
     * version is on it.
     */
    static boolean visible(JsonObject event, JsonObject member, String version) {
        JsonElement w = event.get("WhitelistInfo");
        if (w == null || !w.isJsonObject()) return true;
        JsonElement ids = w.getAsJsonObject().get("WhitelistMemberIds");
        JsonElement versions = w.getAsJsonObject().get("WhitelistVersionNos");
        boolean noIds = ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty();
        boolean noVersions = versions == null || !versions.isJsonArray() || versions.getAsJsonArray().isEmpty();
        if (noIds && noVersions) return true;
        if (!noIds && member != null && ids.getAsJsonArray().contains(new JsonPrimitive(member.get("ID").getAsInt()))) {
            return true;
        }
        return !noVersions && version != null && versions.getAsJsonArray().contains(new JsonPrimitive(version.trim()));
    }

    /** The seed's entry for the member in its object field keyed by member ID, or null. */
    private static JsonElement byMember(JsonObject seed, String field, JsonObject member) {
        JsonElement map = seed.get(field);
        if (map == null || !map.isJsonObject()) return null;
        JsonElement e = map.getAsJsonObject().get(member.get("ID").getAsString());
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The seed object's fields in the given order, null for those it leaves out. */
    static JsonObject ordered(JsonObject seed, String[] fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            JsonElement v = seed.get(f);
            out.add(f, v == null ? JsonNull.INSTANCE : v.deepCopy());
        }
        return out;
    }

    /** A copy of the seed field (the seed stays as loaded), or null. */
    private static JsonElement copy(JsonObject seed, String field) {
        JsonElement e = seed.get(field);
        return e == null || e.isJsonNull() ? null : e.deepCopy();
    }

    /** A boolean seed value (true, or the text "true" / "1"); absent or null is false. */
    private static boolean flag(JsonElement e) {
        if (e == null || e.isJsonNull()) return false;
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }
}
