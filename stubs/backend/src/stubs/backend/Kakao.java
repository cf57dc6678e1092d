// Stand-in for the app's backend server: the Kakao stamp-redemption area (stamp count, products, store stock, redeem and pre-order, stand-in billing, sharing Kakao e-stamps).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A Kakao event is a kind 64 event of data/events.json with an entry in data/redemption_info.json (see {@link Events},
 * which serves GetRedemptionActivityInfo). The member's e-stamps of the event are that entry's StampCounts under the
 * member ID: every path below reads and changes that one number, so GetRedemptionActivityInfo shows the change. The
 * products are data/kakao.json Activities[activityId]: RedemptionActivityDetail fields, plus StoreStock (store number
 * -> stock, stores from data/stores.json), IsFixedPeriod, PickupEndLeadtime, RedemptionStart, RedemptionEnd and
 * Resources (the detail's banner list). A product with IsReserve true is a pre-order, whose stock is one pool
 * (StockCountTotal) picked up at any of its stores; another product's stock is per store. Dates are
 * "yyyy-MM-ddTHH:mm:ss". Errors go out as {State 100001, Message}; 700000 without a member where one is needed.
 * <ul>
 * <li>POST /RedemptionActivity/GetStampCount (RedemptionStampCountRequest: RedemptionActivityID) ->
 * RedemptionStampCountResponse, Data: {StampCount} the member's e-stamps of the event. 700000 without a member;
 * 100001 for an ID that is not a Kakao event.</li>
 * <li>POST /RedemptionActivity/GetRedemptionActivityDetail (RedemptionActivityDetailRequest:
 * RedemptionActivityDetailID) -> RedemptionActivityDetailResponse, Data: {Detail: DetailInfo (the product's fields,
 * Resource_* null), DetailResourcesList: [{ActivityDetailId, CreatedTime, DisplayOrder, ID, Image, Type, TypeEnum
 * (1 video: the app plays YoutubeID / Url; other values image), Url, YoutubeID}] in DisplayOrder}. 100001 "No such
 * product." for an unknown ID. No member is needed.</li>
 * <li>POST /RedemptionActivity/StoreStockForRedemptionActivity (RedemptionActivityStoreStockRequest:
 * RedemptionActivityID) -> RedemptionActivityStoreStockResponse, Data: {StampCount (the member's, 0 for a guest),
 * StampIconImage (the event's ActivityInfo.StampIconImage), DetailStoreStockList: one per product in DisplayOrder:
 * {Detail: StockDetail (the product's fields), StockCountTotal (the stock left over all its stores), IsFixedPeriod,
 * PickupEndLeadtime, RedemptionEnd, RedemptionStart, StoreStockList: [StoreModel: the store's data/stores.json
 * fields and Stock, its stock left]}}. The app lists a store with stock above 0 (every store for a pre-order). 100001
 * for an ID that is not a Kakao event.</li>
 * <li>GET /api/v2/Redemption/GetPaymentMethods -> 200 bare {applePayGooglePayQuota, paymentMethods}: kakao.json's
 * ApplePayGooglePayQuota and PaymentMethods (codes "cc", "OCTOPUS", "ALIPAYHK", "PAYME", "googlepay"). 401 without a
 * member.</li>
 * <li>POST /Redeem/RedeemChecking (RedeemCheckingRequest: DetailId, ActivityId, RedeemOption, Storeid,
 * ExchangePeriodStart, ExchangePeriodEnd, ExchangeQuantity, PaymentMethod, IsReserve, NeedPayment, OrderTotal) ->
 * RedeemCheckingResponse, Data: {NeedPayment, PaymentRef, PaymentUrl}. Checks, in order: the product of the event;
 * RedeemOption "stamponly" (ExchangeCost_StampOnly e-stamps, no fee) or "stampandfee" (ExchangeCost_Stamp e-stamps
 * and ExchangeCost_Fee each); ExchangeQuantity at least 1; Storeid one of the product's stores; the day of
 * ExchangePeriodStart within RedemptionStart..RedemptionEnd and ExchangePeriodEnd, when sent, not before it; the
 * member has cost x quantity e-stamps ("Not enough e-stamps."); the store (a pre-order: the pool) has the quantity
 * in stock; for a fee, PaymentMethod one of the methods and OrderTotal, when sent, fee x quantity. Without a fee
 * nothing is kept and NeedPayment is false, PaymentRef and PaymentUrl null: the app goes on to Exchange. With a fee
 * an order is opened under a new numeric PaymentRef, its e-stamps and stock are reserved (taken off at once), and
 * PaymentUrl is the billing page ${base}Payment/Billing?paymentRef=REF.</li>
 * <li>GET /Payment/Billing?paymentRef=REF: the stand-in billing service. It takes no payment: an order still
 * reserved ends unpaid, its e-stamps and stock go back, and a 302 sends the web view on to
 * ${base}Payment/Error?paymentRef=REF (the app's payment-error path). An order paid through PayWithSmartPayment
 * (OrderId = PaymentRef) goes on to ${base}Payment/Success instead. An e-shop order's REF is settled by
 * ShopCheckout.billing.</li>
 * <li>GET /Payment/Error: a plain "payment not completed" page.</li>
 * <li>GET /Payment/Action?paymentRef=REF&amp;code=120003: the app's cancel of a payment: the member's reserved order
 * with that PaymentRef is cancelled and releases its e-stamps and stock. -> 200 {State 100000, Data: {PaymentRef,
 * Status}} (Status "Cancelled", or what the order already was; an e-shop order's REF goes to ShopCheckout.cancel, an event
 * shop's to EventShops.cancel);
 * 100001 for an unknown PaymentRef; 700000 without a
 * member.</li>
 * <li>POST /Redeem/Exchange (RedeemExchangeRequest: the RedeemChecking fields and PaymentRef) -> RedeemExchangeResponse,
 * Data: {title, message}. With a PaymentRef it completes the member's order of that ref if it is reserved and paid
 * (a PayWithSmartPayment payment with that OrderId); an unpaid, cancelled or unpaid-so-far order is refused ("This
 * order has not been paid."), a completed one too. Without one the option must be "stamponly" ("Payment is needed
 * for this option."), every RedeemChecking check is made again and the e-stamps and stock are taken off. title is
 * "Redeemed" / "Pre-ordered"; message names product, quantity, store, pick-up period and the e-stamps left. Each
 * order is kept on the member (KakaoOrders: PaymentRef, ActivityId, DetailId, RedeemOption, StoreId, Quantity,
 * Stamps, Fee, PaymentMethod, ExchangePeriodStart/End, Status Reserved / Unpaid / Cancelled / Completed).</li>
 * </ul>
 * E-stamp sharing: /Member/ShareStamp is registered by {@link Stamps} and comes here first ({@link
 * #shareStamp(Request, BackendServer.Handler)}, with Stamps' own share as the fallback); the charity list, friend
 * check and share code (/Content/Charity, /Member/CheckFriendPhoneNo, /Member/RequestOTP_V2) are Stamps' paths.
 * <ul>
 * <li>POST /Member/ShareStamp (ShareDrateTecRequest: ReceiverPhoneNo encrypted, OTPNo encrypted URL-encoded,
 * SendStamps [{StampId, SendQty, fromKakao, ...}], ShareToNonMember, ShareToCharityID) -> ShareResponse, Data:
 * {Identifier, DynamicLink, Message, MessageEn, ShareItemList, ShareItemEnList, eGiftingTemplateUrl}. Items with
 * fromKakao true are Kakao e-stamps: StampId is the event's ActivityInfo.ActivityStampID; the others are left out.
 * The receiver is checked as for Stamps' share: a charity of data/charities.json (ShareToCharityID, not 0), else
 * ReceiverPhoneNo (a member other than the sender, or with ShareToNonMember a non-member), with Stamps' errors. OTPNo
 * must be the member's unused type-2 RequestOTP_V2 code (checked after the counts, then used up); each SendQty at
 * least 1 and all together no more than the member has. The sender's e-stamps drop; a charity or a non-member
 * (DynamicLink ${base}web/event.html?eventType=stampShare&amp;identifier=ID for WhatsApp) gets them as a donation or
 * a held share; another member has them added to his count. Each share is kept on the sender (KakaoShares). A
 * request with no Kakao item goes to the fallback handler (100001 without one).</li>
 * </ul>
 */
final class Kakao {
    static final String STAMP_ONLY = "stamponly";
    static final String STAMP_AND_FEE = "stampandfee";
    static final String NO_EVENT = "No such stamp redemption event.";
    static final String NO_PRODUCT = "No such product.";
    static final String BAD_OPTION = "Please choose a redemption option.";
    static final String BAD_QTY = "Please choose a quantity.";
    static final String NO_STORE = "Please choose a pick-up store.";
    static final String BAD_STORE = "This store is not available for this product.";
    static final String NO_DATE = "Please choose a pick-up date.";
    static final String BAD_DATE = "The pick-up date is outside the redemption period.";
    static final String NO_STAMPS = "Not enough e-stamps.";
    static final String NO_STOCK = "Not enough stock.";
    static final String NO_METHOD = "Please choose a payment method.";
    static final String BAD_TOTAL = "The order total is incorrect.";
    static final String NEEDS_PAYMENT = "Payment is needed for this option.";
    static final String NOT_PAID = "This order has not been paid.";
    static final String DONE = "This order has already been redeemed.";
    static final String NO_PAYMENT = "No such payment.";
    static final String NO_SHARE = "Please choose e-stamps to share.";
    static final String NO_ESTAMP = "No such e-stamp.";
    /** Payment references: numeric (the app's pages match paymentRef=\d+), unique within the JVM. */
    private static final AtomicLong REFS = new AtomicLong(770000000L);
    private static final AtomicLong SHARES = new AtomicLong(550000L);
    /** RedemptionActivityDetailModel.DetailInfo fields, in the order of the app's class. */
    private static final String[] DETAIL_FIELDS = {"ActivityId", "CreatedTime", "DetailImageA", "DetailImageB",
            "DetailImageC", "DetailImageD", "DisplayOrder", "ExchangeCost_Fee", "ExchangeCost_Stamp",
            "ExchangeCost_StampOnly", "GiftID", "GiftType", "GiftTypeEnum", "ID", "IsStoreStockBtnClickable",
            "IsStoreStockBtnShow", "ProductDesc", "ProductDescEn", "ProductIntroImage", "ProductIntroImageEn",
            "ProductTitle", "ProductTitleEn", "QtyBarBgColorCode", "QtyBarColorCode", "QtyTextColorCode",
            "Resource_ActivityDetailId", "Resource_DisplayOrder", "Resource_ID", "Resource_Image", "Resource_Type",
            "Resource_Url", "StoreStockBtnAction", "StoreStockBtnActionEnum", "StoreStockBtnImage",
            "StoreStockBtnImageEn", "StoreStockPreviewImage", "StoreStockPreviewImageEn"};
    /** RedemptionActivityStoreStockModel.DetailStoreStock.StockDetail fields, in the order of the app's class. */
    private static final String[] STOCK_DETAIL_FIELDS = {"ActivityId", "CreatedTime", "DetailImageA", "DetailImageB",
            "DetailImageC", "DetailImageD", "DisplayOrder", "ExchangeCost_Fee", "ExchangeCost_Stamp",
            "ExchangeCost_StampOnly", "GiftID", "GiftType", "GiftTypeEnum", "ID", "IsStoreStockBtnClickable",
            "IsStoreStockBtnShow", "ProductDesc", "ProductDescEn", "ProductIntroImage", "ProductIntroImageEn",
            "ProductTitle", "ProductTitleEn", "QtyBarBgColorCode", "QtyBarColorCode", "QtyTextColorCode",
            "Resource_ActivityDetailId", "Resource_DisplayOrder", "Resource_ID", "Resource_Image", "Resource_Type",
            "Resource_Url", "StoreStockBtnAction", "IsReserve", "StoreStockBtnImage", "StoreStockBtnImageEn",
            "StoreStockPreviewImage", "StoreStockPreviewImageEn", "BaseStockCount", "QtyBarDisplayEnum",
            "ExchangeMethod", "ExchangeMethodName"};
    /** RedemptionActivityDetailModel.DetailResources fields, in the order of the app's class. */
    private static final String[] RESOURCE_FIELDS = {"ActivityDetailId", "CreatedTime", "DisplayOrder", "ID", "Image",
            "Type", "TypeEnum", "Url", "YoutubeID"};
    /** StoreModel fields (Stock added), in the order of the app's class. */
    private static final String[] STORE_FIELDS = {"store_no", "address_eng", "address_chi", "location_eng",
            "location_chi", "operation_day_eng", "operation_day_chi", "operation_hour_eng", "operation_hour_chi",
            "latitude", "longitude"};

    private Kakao() {
    }

    static void register(BackendServer server) {
        server.route("/RedemptionActivity/GetStampCount", Kakao::stampCount);
        server.route("/RedemptionActivity/GetRedemptionActivityDetail", Kakao::productDetail);
        server.route("/RedemptionActivity/StoreStockForRedemptionActivity", Kakao::storeStock);
        server.route("/api/v2/Redemption/GetPaymentMethods", Kakao::paymentMethods);
        server.route("/Redeem/RedeemChecking", Kakao::redeemChecking);
        server.route("/Redeem/Exchange", Kakao::exchange);
        server.route("/Payment/Billing", Kakao::billing);
        server.route("/Payment/Error", r -> page("Payment not completed", "The payment was not completed."));
        server.route("/Payment/Action", Kakao::cancelPayment);
    }

    // ---- event, stamps, products ----

    static Object stampCount(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer id = r.integer("RedemptionActivityID");
        JsonObject info = id == null ? null : info(r, id);
        if (info == null) return Api.error(Api.FAILED, NO_EVENT);
        synchronized (info) {
            return Api.ok(Api.obj("StampCount", stamps(info, m)));
        }
    }

    static Object productDetail(Request r) {
        Integer id = r.integer("RedemptionActivityDetailID");
        JsonObject p = id == null ? null : productById(r, id);
        if (p == null) return Api.error(Api.FAILED, NO_PRODUCT);
        JsonArray resources = new JsonArray();
        JsonElement list = p.get("Resources");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject res = e.getAsJsonObject().deepCopy();
                if (!res.has("ActivityDetailId")) res.add("ActivityDetailId", p.get("ID"));
                resources.add(Events.ordered(res, RESOURCE_FIELDS));
            }
        }
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        resources.forEach(sorted::add);
        sorted.sort(java.util.Comparator.comparingInt(e -> orZero(Lottery.number(e.getAsJsonObject(), "DisplayOrder"))));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return Api.ok(Api.obj("Detail", Events.ordered(p, DETAIL_FIELDS), "DetailResourcesList", out));
    }

    static Object storeStock(Request r) {
        Integer id = r.integer("RedemptionActivityID");
        JsonObject info = id == null ? null : info(r, id);
        JsonArray products = id == null ? null : products(r, id);
        if (info == null || products == null) return Api.error(Api.FAILED, NO_EVENT);
        JsonObject m = Members.current(r);
        JsonArray list = new JsonArray();
        int count;
        synchronized (info) {
            count = m == null ? 0 : stamps(info, m);
            java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
            for (JsonElement e : products) sorted.add(e.getAsJsonObject());
            sorted.sort(java.util.Comparator.comparingInt(p -> orZero(Lottery.number(p, "DisplayOrder"))));
            for (JsonObject p : sorted) {
                JsonArray stores = new JsonArray();
                for (Map.Entry<String, JsonElement> s : stockMap(p).entrySet()) {
                    JsonObject store = Lottery.storeById(r, Integer.parseInt(s.getKey()));
                    if (store == null) continue;
                    JsonObject item = Events.ordered(store, STORE_FIELDS);
                    item.addProperty("Stock", s.getValue().getAsInt());
                    stores.add(item);
                }
                JsonObject d = new JsonObject();
                d.add("Detail", Events.ordered(p, STOCK_DETAIL_FIELDS));
                d.addProperty("StockCountTotal", total(p));
                d.addProperty("IsFixedPeriod", Lottery.flag(p.get("IsFixedPeriod")));
                d.add("PickupEndLeadtime", Lottery.copy(p, "PickupEndLeadtime"));
                d.add("RedemptionEnd", Lottery.copy(p, "RedemptionEnd"));
                d.add("RedemptionStart", Lottery.copy(p, "RedemptionStart"));
                d.add("StoreStockList", stores);
                list.add(d);
            }
        }
        JsonObject activityInfo = info.has("ActivityInfo") && info.get("ActivityInfo").isJsonObject()
                ? info.getAsJsonObject("ActivityInfo") : new JsonObject();
        return Api.ok(Api.obj("StampCount", count, "StampIconImage", Lottery.copy(activityInfo, "StampIconImage"),
                "DetailStoreStockList", list));
    }

    static Object paymentMethods(Request r) {
        if (Members.current(r) == null) {
            return new Reply(401, "text/plain; charset=utf-8", BackendServer.utf8(MemberState.EXPIRED));
        }
        JsonObject k = kakao(r);
        return Api.obj("applePayGooglePayQuota", Lottery.copy(k, "ApplePayGooglePayQuota"),
                "paymentMethods", Lottery.copy(k, "PaymentMethods"));
    }

    // ---- redeem, pre-order, payment ----

    /** A checked order (not yet kept), or the error to answer. */
    private static final class Order {
        JsonObject info, product, store;
        String error, option, method, start, end;
        int activityId, quantity, stamps;
        double fee;
    }

    /** Checks a RedeemChecking / Exchange request against the member's e-stamps and the stock; call holding info. */
    private static Order check(Request r, JsonObject m) {
        Order o = new Order();
        Integer activityId = r.integer("ActivityId");
        Integer detailId = r.integer("DetailId");
        o.info = activityId == null ? null : info(r, activityId);
        o.product = o.info == null || detailId == null ? null : product(r, activityId, detailId);
        if (o.product == null) return fail(o, NO_PRODUCT);
        o.activityId = activityId;
        String option = Account.trim(r.str("RedeemOption"));
        o.option = option == null ? null : option.toLowerCase(Locale.ROOT);
        Integer cost;
        double fee;
        if (STAMP_ONLY.equals(o.option)) {
            cost = Lottery.number(o.product, "ExchangeCost_StampOnly");
            fee = 0;
        } else if (STAMP_AND_FEE.equals(o.option)) {
            cost = Lottery.number(o.product, "ExchangeCost_Stamp");
            JsonElement f = o.product.get("ExchangeCost_Fee");
            fee = f != null && f.isJsonPrimitive() ? f.getAsDouble() : -1;
        } else {
            return fail(o, BAD_OPTION);
        }
        if (cost == null || fee < 0) return fail(o, BAD_OPTION);
        Integer qty = r.integer("ExchangeQuantity");
        if (qty == null || qty < 1) return fail(o, BAD_QTY);
        o.quantity = qty;
        Integer storeId = r.integer("Storeid");
        if (storeId == null || storeId == 0) return fail(o, NO_STORE);
        o.store = Lottery.storeById(r, storeId);
        if (o.store == null || !stockMap(o.product).has(String.valueOf(storeId))) return fail(o, BAD_STORE);
        LocalDateTime start = Lottery.dateTime(r.str("ExchangePeriodStart"));
        LocalDateTime end = Lottery.dateTime(r.str("ExchangePeriodEnd"));
        if (start == null) return fail(o, NO_DATE);
        LocalDateTime from = Lottery.dateTime(Store.text(o.product, "RedemptionStart"));
        LocalDateTime to = Lottery.dateTime(Store.text(o.product, "RedemptionEnd"));
        LocalDate day = start.toLocalDate();
        if ((from != null && day.isBefore(from.toLocalDate())) || (to != null && day.isAfter(to.toLocalDate()))
                || (end != null && end.toLocalDate().isBefore(day))) {
            return fail(o, BAD_DATE);
        }
        o.start = start.format(Lottery.DATE_TIME);
        o.end = end == null ? null : end.format(Lottery.DATE_TIME);
        o.stamps = cost * qty;
        if (o.stamps > stamps(o.info, m)) return fail(o, NO_STAMPS);
        int left = Lottery.flag(o.product.get("IsReserve")) ? total(o.product) : stockMap(o.product).get(String.valueOf(storeId)).getAsInt();
        if (qty > left) return fail(o, NO_STOCK);
        o.fee = fee * qty;
        if (o.fee > 0) {
            o.method = Account.trim(r.str("PaymentMethod"));
            JsonElement methods = kakao(r).get("PaymentMethods");
            boolean known = false;
            if (o.method != null && methods != null && methods.isJsonArray()) {
                for (JsonElement e : methods.getAsJsonArray()) known |= e.getAsString().equalsIgnoreCase(o.method);
            }
            if (!known) return fail(o, NO_METHOD);
            JsonElement total = r.json().get("OrderTotal");
            if (total != null && total.isJsonPrimitive() && Math.abs(total.getAsDouble() - o.fee) > 0.001) {
                return fail(o, BAD_TOTAL);
            }
        }
        return o;
    }

    static Object redeemChecking(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer activityId = r.integer("ActivityId");
        JsonObject info = activityId == null ? null : info(r, activityId);
        if (info == null) return Api.error(Api.FAILED, NO_PRODUCT);
        String ref;
        synchronized (m) {
            synchronized (info) {
                Order o = check(r, m);
                if (o.error != null) return Api.error(Api.FAILED, o.error);
                if (o.fee <= 0) return Api.ok(Api.obj("NeedPayment", false, "PaymentRef", null, "PaymentUrl", null));
                ref = String.valueOf(REFS.incrementAndGet());
                take(o, m, 1);
                JsonObject rec = record(o, ref, "Reserved");
                orders(m).add(rec);
            }
        }
        return Api.ok(Api.obj("NeedPayment", true, "PaymentRef", ref,
                "PaymentUrl", r.store().baseUrl() + "Payment/Billing?paymentRef=" + ref));
    }

    static Object exchange(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String ref = Account.trim(r.str("PaymentRef"));
        JsonObject rec;
        JsonObject product;
        JsonObject info;
        if (ref != null) {
            synchronized (m) {
                rec = orderByRef(m, ref);
                if (rec == null) return Api.error(Api.FAILED, NO_PAYMENT);
                String status = Store.text(rec, "Status");
                if ("Completed".equals(status)) return Api.error(Api.FAILED, DONE);
                if (!"Reserved".equals(status) || !paid(m, ref)) return Api.error(Api.FAILED, NOT_PAID);
                rec.addProperty("Status", "Completed");
                rec.addProperty("CompletedTime", Lottery.now());
                info = info(r, rec.get("ActivityId").getAsInt());
                product = product(r, rec.get("ActivityId").getAsInt(), rec.get("DetailId").getAsInt());
            }
        } else {
            Integer activityId = r.integer("ActivityId");
            info = activityId == null ? null : info(r, activityId);
            if (info == null) return Api.error(Api.FAILED, NO_PRODUCT);
            synchronized (m) {
                synchronized (info) {
                    Order o = check(r, m);
                    if (o.error != null) return Api.error(Api.FAILED, o.error);
                    if (o.fee > 0 || !STAMP_ONLY.equals(o.option)) return Api.error(Api.FAILED, NEEDS_PAYMENT);
                    take(o, m, 1);
                    rec = record(o, null, "Completed");
                    rec.addProperty("CompletedTime", Lottery.now());
                    orders(m).add(rec);
                    product = o.product;
                }
            }
        }
        int left;
        synchronized (info) {
            left = stamps(info, m);
        }
        boolean reserve = product != null && Lottery.flag(product.get("IsReserve"));
        JsonObject store = Lottery.storeById(r, rec.get("StoreId").getAsInt());
        String period = Store.text(rec, "ExchangePeriodStart").substring(0, 10)
                + (rec.has("ExchangePeriodEnd") && !rec.get("ExchangePeriodEnd").isJsonNull()
                ? " - " + Store.text(rec, "ExchangePeriodEnd").substring(0, 10) : "");
        String message = (product == null ? "" : Store.text(product, "ProductTitleEn")) + " x "
                + rec.get("Quantity").getAsInt() + ", pick up at " + (store == null ? "" : Store.text(store, "address_eng"))
                + ", " + period + ". E-stamps used: " + rec.get("Stamps").getAsInt() + ", e-stamps left: " + left + ".";
        return Api.ok(Api.obj("title", reserve ? "Pre-ordered" : "Redeemed", "message", message));
    }

    static Object billing(Request r) {
        String ref = Account.trim(r.query.get("paymentRef"));
        String next = "Payment/Error?paymentRef=";
        String shop = ref == null ? null : ShopCheckout.billing(r, ref);
        if (shop != null) return Reply.redirect(r.store().baseUrl() + shop + ref);
        if (ref != null) {
            for (JsonObject m : r.store().members()) {
                synchronized (m) {
                    JsonObject rec = orderByRef(m, ref);
                    if (rec == null) continue;
                    if ("Reserved".equals(Store.text(rec, "Status"))) {
                        if (paid(m, ref)) {
                            next = "Payment/Success?paymentRef=";
                        } else {
                            release(r, m, rec, "Unpaid");
                        }
                    } else if ("Completed".equals(Store.text(rec, "Status"))) {
                        next = "Payment/Success?paymentRef=";
                    }
                }
            }
        }
        return Reply.redirect(r.store().baseUrl() + next + (ref == null ? "" : ref.replaceAll("[^0-9]", "")));
    }

    static Object cancelPayment(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String ref = Account.trim(r.query.get("paymentRef"));
        Object shop = ref == null ? null : ShopCheckout.cancel(r, m, ref);
        if (shop == null && ref != null) shop = EventShops.cancel(r, m, ref);
        if (shop != null) return shop;
        synchronized (m) {
            JsonObject rec = ref == null ? null : orderByRef(m, ref);
            if (rec == null) return Api.error(Api.FAILED, NO_PAYMENT);
            if ("Reserved".equals(Store.text(rec, "Status"))) release(r, m, rec, "Cancelled");
            return Api.ok(Api.obj("PaymentRef", ref, "Status", Store.text(rec, "Status")));
        }
    }

    // ---- sharing ----

    /**
     * POST /Member/ShareStamp: shares the request's Kakao e-stamps (items with fromKakao true); a request without one
     * goes to others (the e-stamp tab's share), or gets 100001 when others is null.
     */
    static Object shareStamp(Request r, BackendServer.Handler others) throws Exception {
        JsonElement items = r.json().get("SendStamps");
        boolean kakao = false;
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (e.isJsonObject() && Lottery.flag(e.getAsJsonObject().get("fromKakao"))) kakao = true;
            }
        }
        if (!kakao) return others != null ? others.handle(r) : Api.error(Api.FAILED, NO_ESTAMP);
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();

        Object found = Stamps.recipient(r, m);
        if (!(found instanceof Stamps.Receiver)) return found;
        JsonObject charity = ((Stamps.Receiver) found).charity;
        JsonObject friend = ((Stamps.Receiver) found).member;
        String phone = ((Stamps.Receiver) found).phone;

        // Group the Kakao items by event and check every count before anything changes.
        Map<Integer, Integer> perEvent = new java.util.LinkedHashMap<>();
        Map<Integer, JsonObject> infos = new java.util.HashMap<>();
        for (JsonElement e : items.getAsJsonArray()) {
            if (!e.isJsonObject() || !Lottery.flag(e.getAsJsonObject().get("fromKakao"))) continue;
            JsonObject item = e.getAsJsonObject();
            Integer stampId = Lottery.number(item, "StampId");
            Integer qty = Lottery.number(item, "SendQty");
            Integer eventId = stampId == null ? null : eventOfStamp(r, stampId);
            if (eventId == null) return Api.error(Api.FAILED, NO_ESTAMP);
            if (qty == null || qty < 1) return Api.error(Api.FAILED, NO_SHARE);
            perEvent.merge(eventId, qty, Integer::sum);
            infos.put(eventId, info(r, eventId));
        }
        String identifier = "KS" + SHARES.incrementAndGet();
        JsonArray titles = new JsonArray(), titlesEn = new JsonArray();
        synchronized (m) {
            for (Map.Entry<Integer, Integer> e : perEvent.entrySet()) {
                JsonObject info = infos.get(e.getKey());
                synchronized (info) {
                    if (e.getValue() > stamps(info, m)) return Api.error(Api.FAILED, NO_STAMPS);
                }
            }
            if (!Stamps.takeOtp(r, m, Stamps.STAMP)) return Api.error(Api.FAILED, Stamps.BAD_OTP);
            for (Map.Entry<Integer, Integer> e : perEvent.entrySet()) {
                JsonObject info = infos.get(e.getKey());
                synchronized (info) {
                    addStamps(info, m, -e.getValue());
                    if (friend != null) addStamps(info, friend, e.getValue());
                }
                String title = Store.text(info, "StampTitle"), titleEn = Store.text(info, "StampTitle_EN");
                titles.add((title == null ? "" : title) + " x " + e.getValue());
                titlesEn.add((titleEn == null ? "" : titleEn) + " x " + e.getValue());
                JsonObject share = new JsonObject();
                share.addProperty("Identifier", identifier);
                share.addProperty("ActivityId", e.getKey());
                share.addProperty("Quantity", e.getValue());
                if (charity != null) share.add("CharityID", charity.get("ID"));
                if (phone != null) share.addProperty("ReceiverPhoneNo", phone);
                if (friend != null) share.add("ReceiverID", friend.get("ID"));
                share.addProperty("ToNonMember", charity == null && friend == null);
                share.addProperty("SharedTime", Lottery.now());
                JsonArray shares = m.has("KakaoShares") ? m.getAsJsonArray("KakaoShares") : new JsonArray();
                shares.add(share);
                m.add("KakaoShares", shares);
            }
        }
        String link = charity == null && friend == null
                ? r.store().baseUrl() + "web/event.html?eventType=stampShare&identifier=" + identifier : null;
        String to = charity != null ? Store.text(charity, "NameEn") : phone;
        return Api.ok(Api.obj(
                "Identifier", identifier,
                "DynamicLink", link,
                "Message", charity != null ? "已捐贈電子印花予" + Store.text(charity, "Name") + "。" : "你收到電子印花！",
                "MessageEn", charity != null ? "E-stamps donated to " + to + "." : "You have received e-stamps!",
                "ShareItemList", titles,
                "ShareItemEnList", titlesEn,
                "eGiftingTemplateUrl", null));
    }

    // ---- state helpers ----

    /** kakao.json. */
    private static JsonObject kakao(Request r) {
        return r.store().seed("kakao.json").getAsJsonObject();
    }

    /** The redemption_info.json entry of a kind 64 event, or null. */
    static JsonObject info(Request r, int activityId) {
        JsonObject event = Events.event(r, activityId);
        if (event == null || event.get("ActivityKind").getAsInt() != Events.KAKAO) return null;
        JsonElement found = r.store().seed("redemption_info.json").getAsJsonObject().get(String.valueOf(activityId));
        return found != null && found.isJsonObject() ? found.getAsJsonObject() : null;
    }

    /** The event's products (kakao.json Activities), or null. */
    private static JsonArray products(Request r, int activityId) {
        JsonElement acts = kakao(r).get("Activities");
        JsonElement list = acts != null && acts.isJsonObject() ? acts.getAsJsonObject().get(String.valueOf(activityId)) : null;
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : null;
    }

    private static JsonObject product(Request r, int activityId, int detailId) {
        JsonArray list = products(r, activityId);
        if (list == null) return null;
        for (JsonElement e : list) {
            if (detailId == orZero(Lottery.number(e.getAsJsonObject(), "ID"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The product with the ID in any Kakao event, or null. */
    private static JsonObject productById(Request r, int detailId) {
        JsonElement acts = kakao(r).get("Activities");
        if (acts == null || !acts.isJsonObject()) return null;
        for (Map.Entry<String, JsonElement> a : acts.getAsJsonObject().entrySet()) {
            if (info(r, Integer.parseInt(a.getKey())) == null) continue;
            JsonObject p = product(r, Integer.parseInt(a.getKey()), detailId);
            if (p != null) return p;
        }
        return null;
    }

    /** The Kakao event whose ActivityInfo.ActivityStampID is the e-stamp ID, or null. */
    private static Integer eventOfStamp(Request r, int stampId) {
        for (Map.Entry<String, JsonElement> e : r.store().seed("redemption_info.json").getAsJsonObject().entrySet()) {
            JsonElement ai = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get("ActivityInfo") : null;
            if (ai == null || !ai.isJsonObject()) continue;
            Integer id = Lottery.number(ai.getAsJsonObject(), "ActivityStampID");
            if (id != null && id == stampId && info(r, Integer.parseInt(e.getKey())) != null) return Integer.parseInt(e.getKey());
        }
        return null;
    }

    /** The product's StoreStock map (store number -> stock left). */
    private static JsonObject stockMap(JsonObject p) {
        if (!p.has("StoreStock") || !p.get("StoreStock").isJsonObject()) p.add("StoreStock", new JsonObject());
        return p.getAsJsonObject("StoreStock");
    }

    private static int total(JsonObject p) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : stockMap(p).entrySet()) n += e.getValue().getAsInt();
        return n;
    }

    /** The member's e-stamps of the event (the entry's StampCounts). */
    static int stamps(JsonObject info, JsonObject m) {
        JsonElement map = info.get("StampCounts");
        JsonElement n = map != null && map.isJsonObject() ? map.getAsJsonObject().get(m.get("ID").getAsString()) : null;
        return n == null || !n.isJsonPrimitive() ? 0 : n.getAsInt();
    }

    private static void addStamps(JsonObject info, JsonObject m, int add) {
        if (!info.has("StampCounts") || !info.get("StampCounts").isJsonObject()) info.add("StampCounts", new JsonObject());
        info.getAsJsonObject("StampCounts").addProperty(m.get("ID").getAsString(), Math.max(0, stamps(info, m) + add));
    }

    /** Takes the order's e-stamps and stock off (sign 1) or gives them back (sign -1); call holding info. */
    private static void take(Order o, JsonObject m, int sign) {
        addStamps(o.info, m, -sign * o.stamps);
        moveStock(o.product, o.store.get("store_no").getAsInt(), -sign * o.quantity);
    }

    /** Changes the stock: per store, or for a pre-order from the store first and then the other stores of the pool. */
    private static void moveStock(JsonObject p, int storeNo, int add) {
        JsonObject map = stockMap(p);
        String key = String.valueOf(storeNo);
        if (add >= 0 || !Lottery.flag(p.get("IsReserve"))) {
            map.addProperty(key, (map.has(key) ? map.get(key).getAsInt() : 0) + add);
            return;
        }
        int need = -add;
        int here = map.has(key) ? map.get(key).getAsInt() : 0;
        int fromHere = Math.min(here, need);
        map.addProperty(key, here - fromHere);
        need -= fromHere;
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            if (need == 0) break;
            int n = e.getValue().getAsInt(), use = Math.min(n, need);
            map.addProperty(e.getKey(), n - use);
            need -= use;
        }
    }

    /** The order as kept on the member. */
    private static JsonObject record(Order o, String ref, String status) {
        JsonObject rec = new JsonObject();
        if (ref != null) rec.addProperty("PaymentRef", ref);
        rec.addProperty("ActivityId", o.activityId);
        rec.add("DetailId", o.product.get("ID"));
        rec.addProperty("RedeemOption", o.option);
        rec.add("StoreId", o.store.get("store_no"));
        rec.addProperty("Quantity", o.quantity);
        rec.addProperty("Stamps", o.stamps);
        rec.addProperty("Fee", o.fee);
        rec.addProperty("PaymentMethod", o.method);
        rec.addProperty("ExchangePeriodStart", o.start);
        rec.addProperty("ExchangePeriodEnd", o.end);
        rec.addProperty("Status", status);
        rec.addProperty("CreatedTime", Lottery.now());
        return rec;
    }

    private static JsonArray orders(JsonObject m) {
        if (!m.has("KakaoOrders")) m.add("KakaoOrders", new JsonArray());
        return m.getAsJsonArray("KakaoOrders");
    }

    private static JsonObject orderByRef(JsonObject m, String ref) {
        for (JsonElement e : orders(m)) {
            if (ref.equals(Store.text(e.getAsJsonObject(), "PaymentRef"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** True when the member paid the order through PayWithSmartPayment (a Payments entry with OrderId = ref). */
    static boolean paid(JsonObject m, String ref) {
        JsonElement payments = m.get("Payments");
        if (payments == null || !payments.isJsonArray()) return false;
        for (JsonElement p : payments.getAsJsonArray()) {
            if (ref.equals(Store.text(p.getAsJsonObject(), "OrderId"))) return true;
        }
        return false;
    }

    /** Ends a reserved order with the status and gives its e-stamps and stock back; call holding m. */
    private static void release(Request r, JsonObject m, JsonObject rec, String status) {
        JsonObject info = info(r, rec.get("ActivityId").getAsInt());
        JsonObject p = info == null ? null : product(r, rec.get("ActivityId").getAsInt(), rec.get("DetailId").getAsInt());
        if (info != null) {
            synchronized (info) {
                addStamps(info, m, rec.get("Stamps").getAsInt());
                if (p != null) moveStock(p, rec.get("StoreId").getAsInt(), rec.get("Quantity").getAsInt());
            }
        }
        rec.addProperty("Status", status);
        rec.addProperty("ReleasedTime", Lottery.now());
    }

    private static Order fail(Order o, String error) {
        o.error = error;
        return o;
    }

    private static Reply page(String title, String text) {
        return new Reply(200, "text/html; charset=utf-8", BackendServer.utf8(
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>"));
    }

    private static int orZero(Integer n) {
        return n == null ? 0 : n;
    }
}
