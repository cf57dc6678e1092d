// Stand-in for the app's backend server: the Citi credit-card point conversion (config, enrolment, the bank's OTP, balance, redemption into cash coupons).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in plays the bank too. data/citi.json holds Config (the GetConfig Data), Bank (conversion rate and limits,
 * extra-reward rules, OTP limits, coupon settings) and Cards (CardId, MemberID, LastFourDigits, PointBalance: the bank
 * points). A card keeps its open application (Flow) and its Orders in memory, and PointBalance drops with each
 * redemption. The OTP "sent by the bank" is the SMS code of {@link Account} (JVM property backend.sms.code, else
 * data/sms.json Code, valid for its ValidSeconds), printed as "SMS to MOBILE: CODE". All but GetConfig need the
 * member_id / member_token headers of a live token, else 700000; other refusals are {State 100001, Message}, which the
 * app shows.
 * <ul>
 * <li>POST /CitiPointsConversion/GetConfig -> CitiPointConversionConfigResponse, Data: Config {IsCitiEventActive,
 * ConfigData}; CouponFaceValue is the cash value of one coupon (the app's amount step).</li>
 * <li>POST /CitiPointsConversion/Enroll (CitiPointConversionEnrollRequest: LastFourDigitsCardNumber, mobileNumber)
 * -> CitiPointConversionEnrollResponse, Data: {ApplicationUuId, ControlFlowId, OtpExpiredMessage}. mobileNumber must
 * be the member's registered mobile (plain, or encrypted) and the digits those of one of the member's cards, else
 * 100001. Opens a new application on the card (replacing an earlier one) and sends the OTP to the mobile.</li>
 * <li>POST /CitiPointsConversion/VerifyOtp (CitiPointConversionVerifyOtpRequest: ControlFlowId, ApplicationUuId,
 * OtpValue) -> CitiPointConversionVerifyOtpResponse, Data: {AccessToken, CardId, ErrorMessage, IsSuccess,
 * MaxAttemptExceeded, NeedResend}. The application is found by ApplicationUuId (100001 when unknown or another
 * member's); ControlFlowId is not checked, as after a resend the app sends the resend's Message there. The right,
 * unexpired code gives IsSuccess true, a new AccessToken and the CardId. Otherwise IsSuccess false with an
 * ErrorMessage: an expired code NeedResend true; a wrong code counts an attempt, and the Bank's OtpMaxAttempts-th wrong
 * attempt (and any try after it) MaxAttemptExceeded true; else both false.</li>
 * <li>POST /CitiPointsConversion/ResendOtp (CitiPointConversionResendOTPRequest: ApplicationUuId,
 * LastFourDigitsCardNumber, MobileNumber) -> CitiPointConversionResendOtpResponse, Data: {ControlFlowId, IsValid,
 * Message}. For the member's open application whose card digits and mobile match: a new code (and ControlFlowId), the
 * attempts reset, IsValid true and Message the note that it was sent; IsValid false with the reason in Message when the
 * application is locked by too many wrong codes, OtpMaxResends resends are used up, or it does not match.</li>
 * <li>POST /CitiPointsConversion/RetrieveBalance (CitiPointConversionRetrieveBalanceRequest: AccessToken, CardId)
 * -> CitiPointConversionRetrieveBalanceResponse, Data: {AvailablePointBalance (the card's bank points),
 * ExtraRewardsConfigs, MaxExtraRewardsValue, MaximumPointsToRedeem, MinimumPointsToRedeem, IsShowExtraRewards,
 * ProgramConversionRate (cash per bank point: a coupon amount costs amount / rate points)}; 100001 unless AccessToken
 * is the verified application's and CardId its card.</li>
 * <li>POST /CitiPointsConversion/Redeem (CitiPointConversionRedeemRequest: AccessToken, CardId, TransactionAmount (the
 * cash amount, a positive multiple of CouponFaceValue), PointsToRedeem, ApplicationUuId, ExtraCouponAmount,
 * LastFourDigitsCardNumber) -> CitiPointConversionRedeemResponse, Data: {OrderId}. The points are
 * round(TransactionAmount / rate); PointsToRedeem and ExtraCouponAmount (the largest ExtraRewardsAmount, capped at
 * MaxExtraRewardsValue, whose RedemptionCashAmountBiggerThan the amount reaches, when IsShowExtraRewards) must be
 * those, the points within the Minimum / Maximum, and no more than the card's balance ("Not enough points" refusal).
 * The card loses the points; the member gets a CitiPointConversionCoupon gift holding TransactionAmount /
 * CouponFaceValue coupons, and a CitiPointConversionExtraCoupon gift for an extra amount, in data/gifts.json (the gift
 * tab's list); the access token is used up. Refusals change nothing.</li>
 * </ul>
 */
final class Citi {
    static final String FILE = "citi.json";
    static final String COUPON = "CitiPointConversionCoupon";
    static final String EXTRA_COUPON = "CitiPointConversionExtraCoupon";
    static final String NO_CARD = "The card number does not match our records.";
    static final String WRONG_MOBILE = "The mobile number is not your registered mobile number.";
    static final String NO_APPLICATION = "Your application has expired. Please start again.";
    static final String NO_ACCESS = "Your session with the bank has expired. Please start again.";
    static final String NOT_ENOUGH = "Not enough points on your card for this amount.";
    private static final AtomicInteger ORDERS = new AtomicInteger(1000);
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private Citi() {
    }

    static void register(BackendServer server) {
        server.route("/CitiPointsConversion/GetConfig", r -> Api.ok(seed(r).get("Config")));
        server.route("/CitiPointsConversion/Enroll", Citi::enroll);
        server.route("/CitiPointsConversion/VerifyOtp", Citi::verifyOtp);
        server.route("/CitiPointsConversion/ResendOtp", Citi::resendOtp);
        server.route("/CitiPointsConversion/RetrieveBalance", Citi::retrieveBalance);
        server.route("/CitiPointsConversion/Redeem", Citi::redeem);
    }

    static Object enroll(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String mobile = Store.text(m, "MobilePhoneNo");
        String sent = Account.trim(r.str("mobileNumber"));
        if (mobile == null || !mobile.equals(sent == null ? null : Account.either(sent))) {
            return Api.error(Api.FAILED, WRONG_MOBILE);
        }
        JsonObject card = card(r, m, Account.trim(r.str("LastFourDigitsCardNumber")));
        if (card == null) return Api.error(Api.FAILED, NO_CARD);
        synchronized (card) {
            String uuid = UUID.randomUUID().toString();
            JsonObject flow = new JsonObject();
            flow.addProperty("ApplicationUuId", uuid);
            flow.addProperty("ControlFlowId", UUID.randomUUID().toString().replace("-", ""));
            flow.addProperty("Mobile", mobile);
            flow.addProperty("Attempts", 0);
            flow.addProperty("Resends", 0);
            flow.addProperty("ExpiresAt", Account.issueCode(r.store(), otpKey(uuid), mobile));
            card.add("Flow", flow);
            return Api.ok(Api.obj("ApplicationUuId", uuid, "ControlFlowId", Store.text(flow, "ControlFlowId"),
                    "OtpExpiredMessage", "The one-time password sent to " + mask(mobile) + " has expired. Please request a new one."));
        }
    }

    static Object verifyOtp(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String uuid = Account.trim(r.str("ApplicationUuId"));
        JsonObject card = cardOfFlow(r, m, uuid);
        if (card == null) return Api.error(Api.FAILED, NO_APPLICATION);
        int max = Lottery.number(bank(r), "OtpMaxAttempts", 3);
        synchronized (card) {
            JsonObject flow = card.getAsJsonObject("Flow");
            int attempts = Lottery.number(flow, "Attempts", 0);
            if (attempts >= max) return Api.ok(otpFailed("Too many incorrect attempts. Please try again later.", false, true));
            if (r.store().takeCode(otpKey(uuid), r.str("OtpValue"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                flow.addProperty("AccessToken", token);
                return Api.ok(Api.obj("AccessToken", token, "CardId", Store.text(card, "CardId"), "ErrorMessage", null,
                        "IsSuccess", true, "MaxAttemptExceeded", false, "NeedResend", false));
            }
            if (System.currentTimeMillis() > flow.get("ExpiresAt").getAsLong()) {
                return Api.ok(otpFailed("The one-time password has expired. Please request a new one.", true, false));
            }
            flow.addProperty("Attempts", ++attempts);
            if (attempts >= max) return Api.ok(otpFailed("Too many incorrect attempts. Please try again later.", false, true));
            int left = max - attempts;
            return Api.ok(otpFailed("Incorrect one-time password. " + left + (left == 1 ? " attempt" : " attempts") + " left.",
                    false, false));
        }
    }

    static Object resendOtp(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String uuid = Account.trim(r.str("ApplicationUuId"));
        JsonObject card = cardOfFlow(r, m, uuid);
        String mobile = Account.trim(r.str("MobileNumber"));
        if (card == null || !Lottery.orEmpty(Account.trim(r.str("LastFourDigitsCardNumber"))).equals(Store.text(card, "LastFourDigits"))) {
            return Api.ok(resendReply(null, false, NO_APPLICATION));
        }
        JsonObject bank = bank(r);
        synchronized (card) {
            JsonObject flow = card.getAsJsonObject("Flow");
            if (mobile == null || !Account.either(mobile).equals(Store.text(flow, "Mobile"))) {
                return Api.ok(resendReply(null, false, WRONG_MOBILE));
            }
            if (Lottery.number(flow, "Attempts", 0) >= Lottery.number(bank, "OtpMaxAttempts", 3)) {
                return Api.ok(resendReply(null, false, "Too many incorrect attempts. Please try again later."));
            }
            int resends = Lottery.number(flow, "Resends", 0);
            if (resends >= Lottery.number(bank, "OtpMaxResends", 3)) {
                return Api.ok(resendReply(null, false, "The one-time password cannot be sent again. Please try again later."));
            }
            flow.addProperty("Resends", resends + 1);
            flow.addProperty("Attempts", 0);
            flow.addProperty("ControlFlowId", UUID.randomUUID().toString().replace("-", ""));
            flow.addProperty("ExpiresAt", Account.issueCode(r.store(), otpKey(uuid), Store.text(flow, "Mobile")));
            return Api.ok(resendReply(Store.text(flow, "ControlFlowId"), true,
                    "A new one-time password has been sent to " + mask(Store.text(flow, "Mobile")) + "."));
        }
    }

    static Object retrieveBalance(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        JsonObject card = cardOfToken(r, m, Account.trim(r.str("AccessToken")), Account.trim(r.str("CardId")));
        if (card == null) return Api.error(Api.FAILED, NO_ACCESS);
        JsonObject bank = bank(r);
        long balance;
        synchronized (card) {
            balance = card.get("PointBalance").getAsLong();
        }
        return Api.ok(Api.obj("AvailablePointBalance", balance,
                "ExtraRewardsConfigs", Lottery.copy(bank, "ExtraRewardsConfigs"),
                "MaxExtraRewardsValue", Lottery.copy(bank, "MaxExtraRewardsValue"),
                "MaximumPointsToRedeem", Lottery.copy(bank, "MaximumPointsToRedeem"),
                "MinimumPointsToRedeem", Lottery.copy(bank, "MinimumPointsToRedeem"),
                "IsShowExtraRewards", Lottery.flag(bank.get("IsShowExtraRewards")),
                "ProgramConversionRate", Lottery.copy(bank, "ProgramConversionRate")));
    }

    static Object redeem(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        JsonObject card = cardOfToken(r, m, Account.trim(r.str("AccessToken")), Account.trim(r.str("CardId")));
        if (card == null) return Api.error(Api.FAILED, NO_ACCESS);
        JsonObject bank = bank(r), config = seed(r).getAsJsonObject("Config").getAsJsonObject("ConfigData");
        Integer face = Lottery.number(config, "CouponFaceValue");
        Integer amount = r.integer("TransactionAmount");
        Long points = longValue(r.json().get("PointsToRedeem"));
        Integer extraSent = r.integer("ExtraCouponAmount");
        String digits = Account.trim(r.str("LastFourDigitsCardNumber"));
        if (face == null || face < 1 || amount == null || amount < 1 || amount % face != 0 || points == null) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        long cost = Math.round(amount / bank.get("ProgramConversionRate").getAsDouble());
        int extra = extraReward(bank, amount);
        if (points != cost || (extraSent == null ? 0 : extraSent) != extra
                || (digits != null && !digits.equals(Store.text(card, "LastFourDigits")))) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        Integer min = Lottery.number(bank, "MinimumPointsToRedeem"), max = Lottery.number(bank, "MaximumPointsToRedeem");
        if (min != null && cost < min) return Api.error(Api.FAILED, "The amount is below the minimum for a conversion.");
        if (max != null && cost > max) return Api.error(Api.FAILED, "The amount is above the maximum for a conversion.");
        synchronized (m) {
            synchronized (card) {
                JsonObject flow = card.getAsJsonObject("Flow");
                // Checked again under the lock: a second redeem with the same token may have run meanwhile.
                if (flow == null || !Lottery.orEmpty(Account.trim(r.str("AccessToken"))).equals(Store.text(flow, "AccessToken"))
                        || !Lottery.orEmpty(Account.trim(r.str("ApplicationUuId"))).equals(Store.text(flow, "ApplicationUuId"))) {
                    return Api.error(Api.FAILED, NO_ACCESS);
                }
                long balance = card.get("PointBalance").getAsLong();
                if (cost > balance) return Api.error(Api.FAILED, NOT_ENOUGH);
                card.addProperty("PointBalance", balance - cost);
                flow.remove("AccessToken");
                LocalDateTime now = LocalDateTime.now().withNano(0);
                String orderId = "CP" + now.format(ORDER_TIME) + ORDERS.incrementAndGet();
                JsonArray gifts = memberGifts(r, m);
                gifts.add(coupon(bank, card, orderId, COUPON, Store.text(config, "CouponFaceText"),
                        Store.text(config, "CouponFaceTextEn"), amount / face, now));
                if (extra > 0) {
                    gifts.add(coupon(bank, card, orderId, EXTRA_COUPON, String.format(Lottery.orEmpty(Store.text(bank, "ExtraCouponText")), extra),
                            String.format(Lottery.orEmpty(Store.text(bank, "ExtraCouponTextEn")), extra), 1, now));
                }
                JsonArray orders = card.has("Orders") ? card.getAsJsonArray("Orders") : new JsonArray();
                JsonObject order = new JsonObject();
                order.addProperty("OrderId", orderId);
                order.addProperty("MemberID", m.get("ID").getAsInt());
                order.addProperty("TransactionAmount", amount);
                order.addProperty("PointsRedeemed", cost);
                order.addProperty("ExtraCouponAmount", extra);
                order.addProperty("Time", now.format(Lottery.DATE_TIME));
                orders.add(order);
                card.add("Orders", orders);
                return Api.ok(Api.obj("OrderId", orderId));
            }
        }
    }

    // ---- helpers ----

    static JsonObject seed(Request r) {
        return r.store().seed(FILE).getAsJsonObject();
    }

    private static JsonObject bank(Request r) {
        return seed(r).getAsJsonObject("Bank");
    }

    /** The member's card with those last four digits, or null. */
    private static JsonObject card(Request r, JsonObject m, String digits) {
        if (digits == null) return null;
        for (JsonElement e : seed(r).getAsJsonArray("Cards")) {
            JsonObject c = e.getAsJsonObject();
            if (Lottery.number(c, "MemberID", -1) == m.get("ID").getAsInt() && digits.equals(Store.text(c, "LastFourDigits"))) return c;
        }
        return null;
    }

    /** The member's card whose open application has that ApplicationUuId, or null. */
    private static JsonObject cardOfFlow(Request r, JsonObject m, String uuid) {
        if (uuid == null) return null;
        for (JsonElement e : seed(r).getAsJsonArray("Cards")) {
            JsonObject c = e.getAsJsonObject();
            if (Lottery.number(c, "MemberID", -1) != m.get("ID").getAsInt()) continue;
            synchronized (c) {
                JsonElement f = c.get("Flow");
                if (f != null && f.isJsonObject() && uuid.equals(Store.text(f.getAsJsonObject(), "ApplicationUuId"))) return c;
            }
        }
        return null;
    }

    /** The member's card with that CardId whose verified application holds the access token, or null. */
    private static JsonObject cardOfToken(Request r, JsonObject m, String token, String cardId) {
        if (token == null || cardId == null) return null;
        for (JsonElement e : seed(r).getAsJsonArray("Cards")) {
            JsonObject c = e.getAsJsonObject();
            if (Lottery.number(c, "MemberID", -1) != m.get("ID").getAsInt() || !cardId.equals(Store.text(c, "CardId"))) continue;
            synchronized (c) {
                JsonElement f = c.get("Flow");
                if (f != null && f.isJsonObject() && token.equals(Store.text(f.getAsJsonObject(), "AccessToken"))) return c;
            }
        }
        return null;
    }

    /** The app's rule: the largest threshold (cash) the amount reaches gives its extra amount, capped at the max. */
    static int extraReward(JsonObject bank, int amount) {
        if (!Lottery.flag(bank.get("IsShowExtraRewards"))) return 0;
        Integer cap = Lottery.number(bank, "MaxExtraRewardsValue");
        int best = Integer.MIN_VALUE, extra = 0;
        JsonElement rules = bank.get("ExtraRewardsConfigs");
        if (cap == null || rules == null || !rules.isJsonArray()) return 0;
        for (JsonElement e : rules.getAsJsonArray()) {
            Integer threshold = Lottery.number(e.getAsJsonObject(), "RedemptionCashAmountBiggerThan");
            Integer value = Lottery.number(e.getAsJsonObject(), "ExtraRewardsAmount");
            if (threshold != null && value != null && amount >= threshold && threshold > best) {
                best = threshold;
                extra = Math.min(value, cap);
            }
        }
        return extra;
    }

    private static Map<String, Object> otpFailed(String message, boolean needResend, boolean maxExceeded) {
        return Api.obj("AccessToken", null, "CardId", null, "ErrorMessage", message, "IsSuccess", false,
                "MaxAttemptExceeded", maxExceeded, "NeedResend", needResend);
    }

    private static Map<String, Object> resendReply(String controlFlowId, boolean valid, String message) {
        return Api.obj("ControlFlowId", controlFlowId, "IsValid", valid, "Message", message);
    }

    /** The member's gift list in gifts.json, made when the member has none. Call with the member's lock held. */
    private static JsonArray memberGifts(Request r, JsonObject m) {
        JsonObject all = r.store().seed(Gifts.FILE).getAsJsonObject();
        String id = m.get("ID").getAsString();
        JsonElement list = all.get(id);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            all.add(id, list);
        }
        return list.getAsJsonArray();
    }

    /** A cash-coupon gift (GiftModel) holding count coupons of the order. */
    private static JsonObject coupon(JsonObject bank, JsonObject card, String orderId, String type, String title,
                                     String titleEn, int count, LocalDateTime now) {
        int id = Gifts.GIFT_IDS.incrementAndGet();
        String start = now.format(Lottery.DATE_TIME);
        String end = now.toLocalDate().plusDays(Lottery.number(bank, "CouponDays", 90)).atTime(23, 59, 59).format(Lottery.DATE_TIME);
        String digits = Store.text(card, "LastFourDigits");
        JsonObject g = new JsonObject();
        g.addProperty("ID", id);
        g.addProperty("MainID", id);
        g.addProperty("GiftType", type);
        g.add("Image", Lottery.copy(bank, "CouponImage"));
        g.addProperty("Desc", "以信用卡（尾號 " + digits + "）積分兌換，訂單 " + orderId + "。");
        g.addProperty("Desc_En", "Converted from card points (card ending " + digits + "), order " + orderId + ".");
        g.addProperty("Title", Lottery.orEmpty(title));
        g.addProperty("Title_En", Lottery.orEmpty(titleEn));
        g.add("TC", Lottery.copy(bank, "CouponTc"));
        g.add("TC_En", Lottery.copy(bank, "CouponTcEn"));
        g.addProperty("EventIds", "");
        g.addProperty("YearId", now.getYear());
        g.addProperty("DistributedCount", count);
        g.addProperty("IsCanShare", false);
        g.addProperty("OrderID", 0);
        g.addProperty("IsMerger", false);
        g.addProperty("StartDate", start);
        g.addProperty("EndDate", end);
        g.addProperty("isFavor", false);
        g.add("HomePageBanner", Lottery.copy(bank, "CouponImage"));
        g.addProperty("ShowInHomePage", false);
        g.add("Url", JsonNull.INSTANCE);
        g.addProperty("Code", orderId + "-" + id);
        g.addProperty("ArticleType", Gifts.TYPES.get(type));
        g.addProperty("Badge", 1);
        g.add("EventIdList", new JsonArray());
        g.addProperty("SendQty", 0);
        g.addProperty("IsShowQRCode", true);
        g.add("DetailImage", Lottery.copy(bank, "CouponImage"));
        g.add("PickUpInfo", new JsonArray());
        JsonArray periods = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("StartDate", start);
        p.addProperty("EndDate", end);
        periods.add(p);
        g.add("GiftPeriodList", periods);
        return g;
    }

    private static Long longValue(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? null : Long.valueOf(e.getAsString().trim());
        } catch (NumberFormatException | UnsupportedOperationException x) {
            return null;
        }
    }

    private static String otpKey(String uuid) {
        return "citi-otp:" + uuid;
    }

    /** A mobile number with its middle digits hidden: 91234567 gives "91****67". */
    private static String mask(String phone) {
        if (phone == null || phone.length() < 4) return Lottery.orEmpty(phone);
        return phone.substring(0, 2) + "****" + phone.substring(phone.length() - 2);
    }
}
