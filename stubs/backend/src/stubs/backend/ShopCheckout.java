// Stand-in for the app's backend server: the e-shop (ElvaTo) checkout of the shop cart and the gift-card cart.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Data from data/shop_checkout.json (payment methods, the daily pick-up capacity of a store that Shop's pick-up rules
 * read and the members' gift-card carts, lines {id, productId, quantity}), the gift cards of Shop (the variants of the
 * gift-card groups, productTypeId 2, of data/shop.json, with their inventory) and the shop carts of Shop
 * (data/shop.json "carts"; the cart read, branch capacity and next pick-up date are Shop's). Answers are bare
 * camelCase JSON as in Shop: 400 {message} for a refusal, 401 without a member. An order is kept on the member
 * (ShopOrders: paymentRef, kind "elvato" or "eshop", items {cartItemId, productId, quantity}, storeNo, pickUpDate,
 * paymentMethod, total, status Reserved / Unpaid / Cancelled / Completed); submitting takes its stock off at once. A
 * reserved order paid through PayWithSmartPayment (OrderId = paymentRef) is completed when the member's carts are
 * next read (its lines leave the cart).
 * <ul>
 * <li>POST /api/v1/elvato/calculate-discount (CalculateDiscountRequest: itemIds) -> ElvaToCalculateDiscountResponse
 * {totalPrice: price x quantity of those shop-cart lines, totalDiscount 0, actualTotalPrice, couponList [],
 * discountPromotionList [], promotionList [], paymentMethods (the seed's), showGooglePay}; 400 when it names no line
 * of the cart.</li>
 * <li>POST /api/v1/elvato/order (ElvaToSubmitOrderRequest: couponIds, mobileNo, paymentMethod, ignorePopUp,
 * itemIds, appliedPromoCode) -> ElvaToSubmitOrderResponse {paymentRef, paymentUrl}: checks, in order, the lines
 * (400 without any of the cart), the payment method (one of the seed's), each line's pick-up store and date and the
 * stock of its variant; then the order is reserved under a new numeric paymentRef and paymentUrl is the billing page
 * ${base}Payment/Billing?paymentRef=REF (Kakao's billing stand-in, which hands e-shop refs to billing()).</li>
 * <li>POST /api/v1/eshop/shopping-cart (GetShoppingCartRequest, or no body) -> ElvaToCartDigitalProductResponse
 * {cartItems: [{id, isDeleted, isValid (the gift card has stock for it), isFavorite, product {detailImage, id, nameCn,
 * nameEn, price, productGroupId}, quantity}]}: the member's gift-card cart, only the lines itemIds names when it
 * names any.</li>
 * <li>POST /api/v1/eshop/shopping-cart/product (EGiftingAddProductToCartRequest: productId, quantity, price) ->
 * ElvaToProductActionResponse as Shop's cart line: adds the quantity to the gift card's line of the gift-card cart (a
 * new line when it has none); 400 for an unknown gift card, a quantity below 1, a card out of stock or a total above
 * its inventory. DELETE (EGiftingRemoveCartItemRequest: productId, price, quantity, removeAll) takes the quantity off
 * the card's line and drops the line when removeAll is true or nothing is left; 400 when the cart has no line of the
 * card or the quantity is below 1.</li>
 * <li>POST /api/v1/eshop/calculate and POST /api/v1/eshop/submit-order: as calculate-discount and order, for the
 * gift-card cart (no pick-up).</li>
 * </ul>
 */
final class ShopCheckout {
    static final String FILE = "shop_checkout.json";
    static final String NO_ITEMS = "Please choose the items to check out.";
    static final String NO_METHOD = "Please choose a payment method.";
    static final String NO_PICK_UP = "Please choose the pick-up store and date.";
    /** Payment references: numeric (the app's pages match paymentRef=\d+), unique within the JVM. */
    static final AtomicLong REFS = new AtomicLong(7300000);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private ShopCheckout() {
    }

    static void register(BackendServer server) {
        server.route("/api/v1/elvato/calculate-discount", r -> withMember(r, m -> calculate(r, shopLines(r, m, Shop.itemIds(r)))));
        server.route("/api/v1/elvato/order", r -> withMember(r, m -> submit(r, m, "elvato")));
        server.route("/api/v1/eshop/shopping-cart", r -> withMember(r, m -> giftCart(r, m)));
        server.route("/api/v1/eshop/shopping-cart/product", r -> withMember(r, m -> giftCartLine(r, m)));
        server.route("/api/v1/eshop/calculate", r -> withMember(r, m -> calculate(r, giftLines(r, m, Shop.itemIds(r)))));
        server.route("/api/v1/eshop/submit-order", r -> withMember(r, m -> submit(r, m, "eshop")));
    }

    interface MemberHandler {
        Object handle(JsonObject member);
    }

    static Object withMember(Request r, MemberHandler h) {
        JsonObject m = Members.current(r);
        return m == null ? Lottery.expired401() : h.handle(m);
    }

    static JsonObject seed(Request r) {
        return r.store().seed(FILE).getAsJsonObject();
    }

    /** A checkout line: the cart line id, the product id, quantity, price and the pick-up it holds (null for gift cards). */
    record Line(int id, int productId, int quantity, BigDecimal price, Integer storeNo, String pickUpDate) {
    }

    /** The shop-cart lines ids names (every line when it names none), as Shop's cart read gives them. */
    static List<Line> shopLines(Request r, JsonObject m, List<Integer> ids) {
        List<Line> out = new ArrayList<>();
        JsonObject cart = Shop.cartView(r, m, ids);
        for (String section : new String[]{"coupon", "inStock", "preorder"}) {
            for (JsonElement e : cart.getAsJsonArray(section)) {
                JsonObject l = e.getAsJsonObject(), p = l.getAsJsonObject("product");
                out.add(new Line(Lottery.number(l, "id", -1), Lottery.number(p, "id", -1), Lottery.number(l, "quantity", 0),
                        p.get("price").getAsBigDecimal(), Lottery.number(l, "storeNo"), Store.text(l, "actualPickUpDateStart")));
            }
        }
        return out;
    }

    static List<Line> giftLines(Request r, JsonObject m, List<Integer> ids) {
        settlePaid(r, m);
        List<Line> out = new ArrayList<>();
        JsonArray lines = giftCartLines(r, m);
        synchronized (lines) {
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject card = giftCard(r, Lottery.number(l, "productId", -1));
                if (card == null || !(ids.isEmpty() || ids.contains(Lottery.number(l, "id", -1)))) continue;
                out.add(new Line(Lottery.number(l, "id", -1), Lottery.number(card, "id", -1), Lottery.number(l, "quantity", 0),
                        card.get("price").getAsBigDecimal(), null, null));
            }
        }
        return out;
    }

    static JsonArray giftCartLines(Request r, JsonObject m) {
        JsonObject carts = seed(r).getAsJsonObject("digitalCarts");
        synchronized (carts) {
            String key = m.get("ID").getAsString();
            if (!carts.has(key)) carts.add(key, new JsonArray());
            return carts.getAsJsonArray(key);
        }
    }

    /** A gift card: a variant of an active gift-card group (productTypeId 2) of Shop's. */
    static JsonObject giftCard(Request r, int id) {
        JsonObject v = Shop.variant(r, id);
        return v != null && Lottery.number(Shop.group(r, Lottery.number(v, "productGroupId", -1)), "productTypeId", 1) == 2 ? v : null;
    }

    /** The quantities in the member's gift-card cart (the cart count's digitalCartItemCount). */
    static int giftCount(Request r, JsonObject m) {
        int n = 0;
        for (Line l : giftLines(r, m, List.of())) n += l.quantity();
        return n;
    }

    static Object giftCart(Request r, JsonObject m) {
        JsonArray items = new JsonArray();
        for (Line l : giftLines(r, m, Shop.itemIds(r))) {
            JsonObject card = giftCard(r, l.productId()), product = new JsonObject(), item = new JsonObject();
            for (String f : new String[]{"detailImage", "id", "nameCn", "nameEn", "price", "productGroupId"}) {
                product.add(f, Lottery.copy(card, f));
            }
            item.addProperty("id", l.id());
            item.addProperty("isDeleted", false);
            item.addProperty("isValid", l.quantity() <= Lottery.number(card, "inventory", 0));
            item.addProperty("isFavorite", false);
            item.add("product", product);
            item.addProperty("quantity", l.quantity());
            items.add(item);
        }
        return Api.obj("cartItems", items);
    }

    /** POST (adds) or DELETE (takes off) /api/v1/eshop/shopping-cart/product: the gift card's line of the member's gift-card cart. */
    static Object giftCartLine(Request r, JsonObject m) {
        boolean add = !"DELETE".equals(r.method), all = !add && Lottery.flag(r.json().get("removeAll"));
        Integer id = r.integer("productId"), quantity = r.integer("quantity");
        JsonObject card = id == null ? null : giftCard(r, id);
        if (add && card == null) return Lottery.bad(Shop.NO_PRODUCT);
        if (!all && (quantity == null || quantity < 1)) return Lottery.bad(Shop.BAD_QUANTITY);
        JsonArray lines = giftCartLines(r, m);
        synchronized (lines) {
            JsonObject line = null;
            for (JsonElement e : lines) {
                if (id != null && Lottery.number(e.getAsJsonObject(), "productId", -1) == id) line = e.getAsJsonObject();
            }
            int held = line == null ? 0 : Lottery.number(line, "quantity", 0);
            if (!add) {
                if (line == null) return Lottery.bad(Shop.NO_PRODUCT);
                int left = all ? 0 : Math.max(0, held - quantity);
                if (left == 0) lines.remove(line);
                return Shop.lineChanged(r, m, id, line, left);
            }
            int inventory = Lottery.number(card, "inventory", 0);
            if (inventory == 0) return Lottery.bad(Shop.SOLD_OUT);
            if (held + quantity > inventory) return Lottery.bad(Shop.TOO_MANY);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", Shop.IDS.incrementAndGet());
                line.addProperty("productId", id);
                lines.add(line);
            }
            return Shop.lineChanged(r, m, id, line, held + quantity);
        }
    }

    static Object calculate(Request r, List<Line> lines) {
        if (lines.isEmpty()) return Lottery.bad(NO_ITEMS);
        BigDecimal total = total(lines);
        return Api.obj("totalPrice", total, "totalDiscount", BigDecimal.ZERO, "actualTotalPrice", total,
                "couponList", new JsonArray(), "discountPromotionList", new JsonArray(), "promotionList", new JsonArray(),
                "paymentMethods", seed(r).get("paymentMethods"), "showGooglePay", true);
    }

    static BigDecimal total(List<Line> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) total = total.add(l.price().multiply(BigDecimal.valueOf(l.quantity())));
        return total;
    }

    /** Submits the order of the shop cart ("elvato") or the gift-card cart ("eshop"), reserving its stock. */
    static Object submit(Request r, JsonObject m, String kind) {
        boolean shop = "elvato".equals(kind);
        List<Integer> ids = Shop.itemIds(r);
        List<Line> lines = ids.isEmpty() ? List.of() : shop ? shopLines(r, m, ids) : giftLines(r, m, ids);
        if (lines.isEmpty()) return Lottery.bad(NO_ITEMS);
        String method = Account.trim(r.str("paymentMethod"));
        boolean known = false;
        for (JsonElement e : seed(r).getAsJsonArray("paymentMethods")) known |= e.getAsString().equals(method);
        if (!known) return Lottery.bad(NO_METHOD);
        JsonObject order = new JsonObject();
        synchronized (seed(r)) {
            for (Line l : lines) {
                if (shop && (l.storeNo() == null || l.pickUpDate() == null)) return Lottery.bad(NO_PICK_UP);
                JsonObject stock = shop ? Shop.variant(r, l.productId()) : giftCard(r, l.productId());
                if (stock == null) return Lottery.bad(Shop.NO_PRODUCT);
                if (l.quantity() > Lottery.number(stock, "inventory", 0)) return Lottery.bad(Shop.TOO_MANY);
            }
            JsonArray items = new JsonArray();
            for (Line l : lines) {
                moveStock(r, shop, l.productId(), -l.quantity());
                JsonObject item = new JsonObject();
                item.addProperty("cartItemId", l.id());
                item.addProperty("productId", l.productId());
                item.addProperty("quantity", l.quantity());
                items.add(item);
            }
            String ref = String.valueOf(REFS.incrementAndGet());
            order.addProperty("paymentRef", ref);
            order.addProperty("kind", kind);
            order.add("items", items);
            order.addProperty("storeNo", lines.get(0).storeNo());
            order.addProperty("pickUpDate", lines.get(0).pickUpDate());
            order.addProperty("paymentMethod", method);
            order.addProperty("total", total(lines));
            order.addProperty("status", "Reserved");
            order.addProperty("createdTime", LocalDateTime.now().format(TIME));
        }
        synchronized (m) {
            orders(m).add(order);
        }
        String ref = Store.text(order, "paymentRef");
        return Api.obj("paymentRef", ref, "paymentUrl", r.store().baseUrl() + "Payment/Billing?paymentRef=" + ref);
    }

    static void moveStock(Request r, boolean shop, int productId, int by) {
        JsonObject stock = shop ? Shop.variant(r, productId) : giftCard(r, productId);
        if (stock != null) stock.addProperty("inventory", Lottery.number(stock, "inventory", 0) + by);
    }

    static JsonArray orders(JsonObject m) {
        if (!m.has("ShopOrders")) m.add("ShopOrders", new JsonArray());
        return m.getAsJsonArray("ShopOrders");
    }

    /**
     * The billing page's part for an e-shop order: a reserved order paid through PayWithSmartPayment (OrderId = REF)
     * is completed and its lines leave the cart, an unpaid one ends "Unpaid" and its stock goes back. Answers the page
     * the billing sends the web view on to ("Payment/Success?paymentRef=" or "Payment/Error?paymentRef="), or null
     * when REF is no e-shop order.
     */
    static String billing(Request r, String ref) {
        for (JsonObject m : r.store().members()) {
            synchronized (m) {
                for (JsonElement e : orders(m)) {
                    JsonObject o = e.getAsJsonObject();
                    if (!ref.equals(Store.text(o, "paymentRef"))) continue;
                    if ("Reserved".equals(Store.text(o, "status"))) {
                        if (Kakao.paid(m, ref)) {
                            complete(r, m, o);
                        } else {
                            release(r, o, "Unpaid");
                        }
                    }
                    return "Completed".equals(Store.text(o, "status")) ? "Payment/Success?paymentRef=" : "Payment/Error?paymentRef=";
                }
            }
        }
        return null;
    }

    /**
     * GET /Payment/Action?paymentRef=REF&amp;code=120003 for an e-shop order (Kakao's cancel hands it on): the member's
     * reserved order is cancelled and gives its stock back -> 200 {State 100000, Data: {PaymentRef, Status}}; null
     * when REF is no order of the member's.
     */
    static Object cancel(Request r, JsonObject m, String ref) {
        synchronized (m) {
            for (JsonElement e : orders(m)) {
                JsonObject o = e.getAsJsonObject();
                if (!ref.equals(Store.text(o, "paymentRef"))) continue;
                if ("Reserved".equals(Store.text(o, "status"))) release(r, o, "Cancelled");
                return Api.ok(Api.obj("PaymentRef", ref, "Status", Store.text(o, "status")));
            }
        }
        return null;
    }

    /** Completes the member's reserved orders paid through PayWithSmartPayment (their lines leave the carts). */
    static void settlePaid(Request r, JsonObject m) {
        synchronized (m) {
            for (JsonElement e : orders(m)) {
                JsonObject o = e.getAsJsonObject();
                if ("Reserved".equals(Store.text(o, "status")) && Kakao.paid(m, Store.text(o, "paymentRef"))) complete(r, m, o);
            }
        }
    }

    /** Ends a reserved order with the status and gives its stock back; call holding the member. */
    static void release(Request r, JsonObject o, String status) {
        synchronized (seed(r)) {
            for (JsonElement i : o.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                moveStock(r, "elvato".equals(Store.text(o, "kind")), Lottery.number(item, "productId", -1), Lottery.number(item, "quantity", 0));
            }
        }
        o.addProperty("status", status);
    }

    /** Completes a paid order: its lines leave the member's cart; call holding the member. */
    static void complete(Request r, JsonObject m, JsonObject o) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement i : o.getAsJsonArray("items")) ids.add(Lottery.number(i.getAsJsonObject(), "cartItemId", -1));
        List<JsonArray> carts = new ArrayList<>();
        if ("elvato".equals(Store.text(o, "kind"))) {
            for (String section : new String[]{"coupon", "inStock", "preorder"}) carts.add(Shop.cart(r, m).getAsJsonArray(section));
        } else {
            carts.add(giftCartLines(r, m));
        }
        for (JsonArray lines : carts) {
            synchronized (lines) {
                for (int i = lines.size() - 1; i >= 0; i--) {
                    if (ids.contains(Lottery.number(lines.get(i).getAsJsonObject(), "id", -1))) lines.remove(i);
                }
            }
        }
        o.addProperty("status", "Completed");
    }
}
