// Stand-in for the app's backend server: the e-shop member's orders and purchases (order history, pickup vouchers, redeem codes).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data from data/shop_orders.json, keyed by member ID ("orders", "vouchers", "codes"); bare camelCase answers of the
 * shop host as in {@link Shop} (400 {message} for a refused action, 401 without a member, 404 for an id the member
 * does not hold). Dates are "yyyy-MM-ddTHH:mm:ss" (an order's orderDate "dd/MM/yyyy").
 * <ul>
 * <li>GET /api/v1/elvato/order-history -> [OrderHistoryModel]: the member's orders as kept.</li>
 * <li>GET /api/v1/elvato/purchase-products -> ElvaToPurchaseProductsResponse {productsToBePickedUp, expiredProducts}
 * of the member's pickup vouchers (ElvaToRedeemVoucher): a voucher goes to expiredProducts once picked up
 * (pickUpStatusCode "PickedUp") or past its pickUpDateEnd, else to productsToBePickedUp.</li>
 * <li>GET /api/v1/elvato/purchase-product-detail/{distributionId} -> the voucher (ElvaToRedeemVoucher).</li>
 * <li>POST /api/v1/elvato/bookmark/{distributionId} -> ElvaToBookmarkResponse {id, isTagged}: turns the voucher's
 * bookmark (isTagged) over and keeps it.</li>
 * <li>GET /api/v1/eshop/purchase-products -> EGiftingDigitalEShopPurchaseProductsResponse {availableProducts,
 * usedProducts} of the member's redeem codes (ElvaToRedeemCode): a code is used once confirmed redeemed, refunded
 * (isRefunded) or past its remarkDate (unless noExpiry), else available.</li>
 * <li>GET /api/v1/eshop/purchase-product-detail/{distributionId} -> the code (ElvaToRedeemCode).</li>
 * <li>GET /api/v1/eshop/confirm-redeemed/{distributionId} -> an empty 200: marks an available code redeemed (it moves
 * to usedProducts); 400 for a code already used.</li>
 * <li>GET /api/v1/greetingCard/GetGreetingCardList -> GetFestiveEGiftingListResponse: the seed's greetingCards.</li>
 * <li>POST /api/v1/greetingCard/ShareGift (ShareFestiveEGiftingRequest: ReceiverPhoneNo and OTPNo encrypted,
 * SendGifts [{GiftType, GiftId, SendQty}], ShareToNonMember, greetingCardId) -> ShareFestiveEGiftingResponse
 * {identifier, dynamicLink, message, messageEn, shareItemList, shareItemEnList, eGiftingTemplateUrl, videoSuffix,
 * videoUrl}: gives the friend (the member of ReceiverPhoneNo) SendQty of the member's shareable vouchers
 * (isCanShare) still to be picked up of each GiftId and GiftType, with the chosen card's template and video; for a
 * non-member (ShareToNonMember) the vouchers go to a shared link (dynamicLink). The OTP is the member's code of
 * share type 8 ({@link Stamps}); without a greetingCardId the share has no card; 400 for a bad receiver, card or OTP, or more vouchers than the member holds.</li>
 * </ul>
 */
final class ShopOrders {
    static final String FILE = "shop_orders.json";
    static final String CODE_USED = "This code has already been used.";
    static final String NO_ITEM = "This item is not available.";
    static final String NO_CARD = "This greeting card is not available.";

    private ShopOrders() {
    }

    static void register(BackendServer server) {
        server.route("/api/v1/elvato/order-history", r -> {
            JsonObject m = Members.current(r);
            return m == null ? Lottery.expired401() : list(r, "orders", m);
        });
        server.route("/api/v1/elvato/purchase-products", ShopOrders::vouchers);
        server.route("/api/v1/elvato/purchase-product-detail/*", r -> detail(r, "vouchers", "/api/v1/elvato/purchase-product-detail/"));
        server.route("/api/v1/elvato/bookmark/*", ShopOrders::bookmark);
        server.route("/api/v1/eshop/purchase-products", ShopOrders::codes);
        server.route("/api/v1/eshop/purchase-product-detail/*", r -> detail(r, "codes", "/api/v1/eshop/purchase-product-detail/"));
        server.route("/api/v1/eshop/confirm-redeemed/*", ShopOrders::confirmRedeemed);
        server.route("/api/v1/greetingCard/GetGreetingCardList", r -> r.store().seed(FILE).getAsJsonObject().get("greetingCards"));
        server.route("/api/v1/greetingCard/ShareGift", ShopOrders::shareGift);
    }

    static Object shareGift(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject card = null;
        for (JsonElement e : r.store().seed(FILE).getAsJsonObject().getAsJsonArray("greetingCards")) {
            if (Lottery.number(e.getAsJsonObject(), "id", -1) == Lottery.number(r.json(), "greetingCardId", -2)) card = e.getAsJsonObject();
        }
        if (card == null && r.json().has("greetingCardId") && !r.json().get("greetingCardId").isJsonNull()) return Lottery.bad(NO_CARD);
        JsonElement sent = r.json().get("SendGifts");
        Map<Integer, Integer> counts = Stamps.counts(sent, "GiftId", "SendQty");
        if (counts == null || counts.isEmpty()) return Lottery.bad(NO_ITEM);
        Object found = Stamps.receiver(r, m);
        if (!(found instanceof Stamps.Receiver)) return Lottery.bad(((Map<?, ?>) found).get("Message").toString());
        JsonObject friend = ((Stamps.Receiver) found).member;
        Object[] locks = Stamps.lockOrder(m, friend);
        synchronized (locks[0]) {
            synchronized (locks[1]) {
                JsonArray mine = list(r, "vouchers", m), given = new JsonArray();
                List<String> items = new ArrayList<>(), itemsEn = new ArrayList<>();
                for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                    List<JsonObject> picked = new ArrayList<>();
                    for (JsonElement e : mine) {
                        JsonObject v = e.getAsJsonObject();
                        if (picked.size() < c.getValue() && Lottery.number(v, "giftId", -1) == c.getKey() && !used(v)
                                && Lottery.flag(v.get("isCanShare")) && typeOf(sent, c.getKey()) == Lottery.number(v, "giftType", -1)) picked.add(v);
                    }
                    if (picked.size() < c.getValue()) return Lottery.bad(NO_ITEM);
                    for (JsonObject v : picked) given.add(v);
                    items.add(Store.text(picked.get(0), "nameCn") + " x " + picked.size());
                    itemsEn.add(Store.text(picked.get(0), "nameEn") + " x " + picked.size());
                }
                if (!Stamps.takeOtp(r, m, Stamps.SHOP)) return Lottery.bad(Stamps.BAD_OTP);
                for (JsonElement v : given) mine.remove(v);
                String id = null, link = null;
                if (friend != null) {
                    for (JsonElement v : given) v.getAsJsonObject().addProperty("isTagged", false);
                    list(r, "vouchers", friend).addAll(given);
                } else {
                    id = Stamps.link(r, m, items, itemsEn, null);
                    Stamps.linkEntry(r, id).add("Vouchers", given);
                    link = Stamps.linkUrl(r, id);
                }
                Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) Stamps.shareData(m, id, link, items, itemsEn)).get("Data");
                return Api.obj("identifier", id == null ? "F" + Shop.IDS.incrementAndGet() : id, "dynamicLink", link,
                        "message", data.get("Message"), "messageEn", data.get("MessageEn"), "shareItemList", items,
                        "shareItemEnList", itemsEn, "eGiftingTemplateUrl", card == null ? null : Store.text(card, "eGiftTemplateUrl"),
                        "videoSuffix", card == null ? null : Store.text(card, "videoSuffix"), "videoUrl", card == null ? null : Store.text(card, "videoUrl"));
            }
        }
    }

    /** The GiftType the share list gives for the GiftId. */
    static int typeOf(JsonElement sent, int giftId) {
        for (JsonElement e : sent.getAsJsonArray()) {
            if (Lottery.number(e.getAsJsonObject(), "GiftId", -1) == giftId) return Lottery.number(e.getAsJsonObject(), "GiftType", -1);
        }
        return -1;
    }

    static Object vouchers(Request r) {
        return split(r, "vouchers", ShopOrders::used, "productsToBePickedUp", "expiredProducts");
    }

    static Object codes(Request r) {
        return split(r, "codes", ShopOrders::codeUsed, "availableProducts", "usedProducts");
    }

    interface Used {
        boolean test(JsonObject item);
    }

    /** The member's vouchers or codes in two lists: the ones still to use, then the used ones. */
    static Object split(Request r, String field, Used used, String open, String closed) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonArray pending = new JsonArray(), done = new JsonArray();
        JsonArray items = list(r, field, m);
        synchronized (items) {
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                (used.test(o) ? done : pending).add(code(o));
            }
        }
        return Api.obj(open, pending, closed, done);
    }

    /** GET purchase-product-detail/{distributionId} of a voucher or a code. */
    static Object detail(Request r, String field, String prefix) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject item = item(r, field, m, r.path.substring(prefix.length()));
        if (item == null) return Reply.json(404, Api.message(NO_ITEM));
        synchronized (item) {
            return code(item);
        }
    }

    static Object bookmark(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject v = item(r, "vouchers", m, r.path.substring("/api/v1/elvato/bookmark/".length()));
        if (v == null) return Reply.json(404, Api.message(NO_ITEM));
        synchronized (v) {
            boolean tagged = !Lottery.flag(v.get("isTagged"));
            v.addProperty("isTagged", tagged);
            return Api.obj("id", Lottery.number(v, "distributionId", -1), "isTagged", tagged);
        }
    }

    static Object confirmRedeemed(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject c = item(r, "codes", m, r.path.substring("/api/v1/eshop/confirm-redeemed/".length()));
        if (c == null) return Reply.json(404, Api.message(NO_ITEM));
        synchronized (c) {
            if (codeUsed(c)) return Lottery.bad(CODE_USED);
            c.addProperty("redeemed", true);
        }
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** A voucher picked up or past its pickup period. */
    static boolean used(JsonObject v) {
        LocalDateTime end = Lottery.dateTime(Store.text(v, "pickUpDateEnd"));
        return "PickedUp".equals(Store.text(v, "pickUpStatusCode")) || end != null && LocalDateTime.now().isAfter(end);
    }

    /** A code confirmed redeemed, refunded or past its remarkDate. */
    static boolean codeUsed(JsonObject c) {
        LocalDateTime end = Lottery.dateTime(Store.text(c, "remarkDate"));
        return Lottery.flag(c.get("redeemed")) || Lottery.flag(c.get("isRefunded"))
                || !Lottery.flag(c.get("noExpiry")) && end != null && LocalDateTime.now().isAfter(end);
    }

    /** A kept voucher or code as the app reads it (without the stand-in's redeemed mark). */
    static JsonObject code(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("redeemed");
        return o;
    }

    /** The member's voucher or code of the distributionId path segment, or null. */
    static JsonObject item(Request r, String field, JsonObject m, String id) {
        Integer distributionId = Shop.parse(id);
        if (distributionId == null) return null;
        JsonArray items = list(r, field, m);
        synchronized (items) {
            for (JsonElement e : items) {
                if (Lottery.number(e.getAsJsonObject(), "distributionId", -1) == distributionId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's list in one of the seed's member-keyed objects, made empty on first use. */
    static JsonArray list(Request r, String field, JsonObject m) {
        JsonObject lists = r.store().seed(FILE).getAsJsonObject().getAsJsonObject(field);
        synchronized (lists) {
            String key = m.get("ID").getAsString();
            if (!lists.has(key)) lists.add(key, new JsonArray());
            return lists.getAsJsonArray(key);
        }
    }
}
