// Stand-in for the app's backend server: the event shops (the pre-order event's and the digital gift-card event's mini-shops with their own carts, orders, vouchers and receipts).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The pre-order event (an events.json event of ActivityKind 256) sells data/event_shops.json's preOrder products
 * (ElvaToProductsResponse.Product fields; inventory is the stock left, stores the store numbers of data/stores.json
 * it can be picked up at, pickUpDateStart..pickUpDateEnd the pick-up window). Bare camelCase JSON; errors are
 * 400 {message}, and 401 without a member where one is needed. Dates are "yyyy-MM-ddTHH:mm:ss". The cart, orders and
 * purchases are kept per member (keyed by member ID) in the seed's preOrder object: "carts" (lines {productId,
 * quantity, storeNo, actualPickUpDateStart, actualPickUpDateEnd}), "orders" and "purchases" (seeded ones included:
 * {orderRefNo, orderDate, paymentMethod, productId, quantity, actualTotalPrice, storeNo, pickUpDateStart,
 * pickUpDateEnd}).
 * <ul>
 * <li>GET /api/v1/ShopEasy/GetBanners -> the banners (ElvaToBannersResponse.Banner). No member is needed.</li>
 * <li>GET /api/v2/ShopEasy/GetProducts -> the products in orderNo order, with their stock left. No member is
 * needed.</li>
 * <li>GET /api/v1/ShopEasy/GetCategories -> the categories, each with productIds: the products that name it.</li>
 * <li>POST /api/v1/elvato/shopping-cart/product (ElvaToAddProductToCartRequest: productId, quantity) for a pre-order
 * product -> ElvaToProductActionResponse {product: {id, cartItemId, updatedProductCount}, elvaToCartItemCount,
 * totalCartItemCount}: adds the quantity to the product's cart line (a new line when there is none, without a store
 * and, unless the product's pick-up period is fixed (then its whole window), without dates); 400 for a quantity below 1, a product out of stock or a total above its stock. DELETE on the same path
 * (ElvaToRemoveCartItemRequest: productId, quantity, isRemoveAll) takes the quantity (or the whole line) off. Other
 * products go on to the e-shop ({@link Shop}).</li>
 * <li>GET /api/v2/ShopEasy/GetShoppingCart -> the member's lines as ElvaToCartResponse.Info {product,
 * quantity, storeNo, addressEn, addressCn, actualPickUpDateStart, actualPickUpDateEnd, isValidProduct (the product
 * is on sale), isValidPickUpDate (the pick-up dates lie in its window), isValid (a store, or 0 for a product without
 * stores, and the dates are set)}.</li>
 * <li>POST /api/v1/ElvaTo/UpdateCartItem (ElvaToUpdateCartItemRequest: storeNo, pickUpDateStart, pickUpDateEnd,
 * itemIds (product ids), isUpdateOthers) -> {}: sets the pick-up store and dates of those lines, and with
 * isUpdateOthers of every line whose product can be picked up at that store. 400 for a line not in the cart, a
 * store the product is not picked up at (0 only for a product without stores) or dates outside its window; a
 * product with a fixed pick-up period takes its whole window.</li>
 * <li>POST /api/v1/ElvaTo/CalculateDiscount -> ElvaToCalculateDiscountResponse {totalPrice, actualTotalPrice (price
 * x quantity of the valid lines; no coupons or promotions are offered), totalDiscount 0, couponList [],
 * discountPromotionList [], promotionList [], paymentMethods (the seed's), showGooglePay true}.</li>
 * <li>POST /api/v1/ElvaTo/SubmitOrder (ElvaToSubmitOrderRequest: paymentMethod, itemIds) -> ElvaToSubmitOrderResponse
 * {paymentRef, paymentUrl}: the lines of those product ids must be valid, the method one of paymentMethods and the
 * stock enough; the order is kept under a new numeric paymentRef with its stock reserved (taken off at once), and
 * paymentUrl is the billing page ${base}Payment/EventShopBilling?paymentRef=REF.</li>
 * <li>GET /Payment/EventShopBilling?paymentRef=REF (both event shops): the stand-in billing service. It takes no payment: a reserved
 * order ends unpaid, its stock goes back, and a 302 sends the web view on to ${base}Payment/Error?paymentRef=REF
 * (the app's payment-error path; the page is {@link Kakao}'s). An order paid through PayWithSmartPayment (OrderId =
 * paymentRef, see {@link Events}) is completed instead: its lines leave the cart, it becomes a purchase, and the
 * 302 goes to ${base}Payment/Success.</li>
 * <li>GET /api/v1/ShopEasy/GetPurchaseProducts -> ElvaToPurchaseProductsResponse {productsToBePickedUp,
 * expiredProducts}: one voucher per purchase (ElvaToRedeemVoucher: distributionId, name, pick-up period and
 * address, pickUpStatusEn/Cn, productOrderRefNo, qrCode); expired once its pick-up window has ended. 401 without a
 * member.</li>
 * <li>GET /api/v1/ShopEasy/GetPurchaseRecords -> ElvaToPurchaseRecordsResponse: one record per purchase, newest
 * first {orderRefNo, orderDate, orderStatus "Paid", paymentMethod, brand null, totalPrice and actualTotalPrice (the
 * amount paid), products [{productId, nameEn, nameCn}]}. 401 without a member.</li>
 * </ul>
 * The digital gift-card event (ActivityKind 512) sells the seed's eGifting products: gift cards of a brand at a fixed
 * face value (price), with inventory (the stock left) and dailyQuotaPerMember; its cart, orders and purchases
 * ({orderRefNo, orderDate, paymentMethod, productId, price, pinCode, used}, one per card) are kept as above.
 * <ul>
 * <li>GET /api/DigitalEShop/Init -> EGiftingDigitalEShopInitResponse {banners, productTypes, categories (with their
 * productType, brandIds and productIds), brands, products (with brand, productType, isFixedFaceValue true, min and
 * max face value the price, isOutOfStock when none is left)}. No member is needed.</li>
 * <li>POST /api/DigitalEShop/AddToCart (EGiftingAddProductToCartRequest: productId, quantity, price) -> {cartItemCount}:
 * adds to the card's line; 400 for a quantity below 1, a price other than its face value, a card out of stock, or a
 * line above its stock or the daily quota. POST /api/DigitalEShop/RemoveProductFromCart (EGiftingRemoveCartItemRequest:
 * productId, quantity, removeAll) takes the quantity (or the line) off; 400 for a card not in the cart.</li>
 * <li>GET /api/DigitalEShop/GetShoppingCart -> EGiftingDigitalEShopCartResponse {isCountDownExpired false,
 * countDownStartTime, totalItem, cartItems [{quantity, isValid (the stock covers it), isDeleted false, product}]}.</li>
 * <li>POST /api/DigitalEShop/Calculate -> {totalItem, totalPrice, actualTotalPrice (face value x quantity; no coupons
 * or promotions are offered), couponList [], promotionList [], paymentMethods}.</li>
 * <li>POST /api/DigitalEShop/SubmitOrder (EGiftingSubmitOrderRequest: paymentMethod) -> {paymentMethod, paymentRef,
 * paymentUrl, sessionId, apiUrl}: the whole cart is ordered and its stock reserved as for the pre-order event (400
 * for an empty cart, another method or too little stock); paymentUrl is the same billing page, which releases the
 * stock of an unpaid order or, once paid, makes each card a purchase with its own pinCode.</li>
 * <li>GET /api/DigitalEShop/GetPurchaseProducts -> {availableProducts, usedProducts}: one ElvaToRedeemCode per
 * purchased card (pinCode, name, brand image, purchaseDate). 401 without a member.</li>
 * <li>GET /api/DigitalEShop/GetPurchaseRecords -> one record per order, newest first {orderRefNo, orderDate,
 * orderStatus "Paid", paymentMethod, brand, totalPrice, actualTotalPrice, products [{productId, nameEn, nameCn}]}.
 * 401 without a member.</li>
 * </ul>
 */
final class EventShops {
    static final String FILE = "event_shops.json";
    static final String NOT_IN_CART = "This product is not in the cart.";
    static final String BAD_STORE = "This product cannot be picked up at this store.";
    static final String BAD_DATE = "Please choose a pick-up date within the pick-up period.";
    static final String BAD_METHOD = "Please choose a payment method.";
    static final String NO_ITEMS = "Please set the pick-up information of the items.";
    static final String BAD_PRICE = "This gift card does not come at this value.";
    static final String QUOTA = "This is more than the daily quota of this gift card.";
    static final String EMPTY_CART = "The cart is empty.";
    /** Payment references: numeric, as the app's payment pages expect (paymentRef=\d+), unique within the JVM. */
    private static final AtomicLong REFS = new AtomicLong(660000000L);

    private EventShops() {
    }

    static void register(BackendServer server) {
        server.route("/api/v1/ShopEasy/GetBanners", r -> preOrder(r).get("banners"));
        server.route("/api/v2/ShopEasy/GetProducts", EventShops::products);
        server.route("/api/v1/ShopEasy/GetCategories", EventShops::categories);
        server.route("/api/v1/elvato/shopping-cart/product", r -> cartProduct(r, Shop::cartLine));
        server.route("/api/v2/ShopEasy/GetShoppingCart", EventShops::cart);
        server.route("/api/v1/ElvaTo/UpdateCartItem", EventShops::updateCartItem);
        server.route("/api/v1/ElvaTo/CalculateDiscount", EventShops::calculate);
        server.route("/api/v1/ElvaTo/SubmitOrder", EventShops::submitOrder);
        server.route("/Payment/EventShopBilling", EventShops::billing);
        server.route("/api/v1/ShopEasy/GetPurchaseProducts", EventShops::vouchers);
        server.route("/api/v1/ShopEasy/GetPurchaseRecords", r -> records(r, "preOrder"));
        server.route("/api/DigitalEShop/Init", EventShops::eGiftingInit);
        server.route("/api/DigitalEShop/AddToCart", EventShops::eGiftingCartProduct);
        server.route("/api/DigitalEShop/RemoveProductFromCart", EventShops::eGiftingCartProduct);
        server.route("/api/DigitalEShop/GetShoppingCart", EventShops::eGiftingCart);
        server.route("/api/DigitalEShop/Calculate", EventShops::eGiftingCalculate);
        server.route("/api/DigitalEShop/SubmitOrder", EventShops::eGiftingSubmitOrder);
        server.route("/api/DigitalEShop/GetPurchaseProducts", EventShops::eGiftingVouchers);
        server.route("/api/DigitalEShop/GetPurchaseRecords", r -> records(r, "eGifting"));
    }

    static JsonObject preOrder(Request r) {
        return r.store().seed(FILE).getAsJsonObject().getAsJsonObject("preOrder");
    }

    static Object products(Request r) {
        JsonObject shop = preOrder(r);
        synchronized (shop) {
            List<JsonElement> list = new ArrayList<>();
            shop.getAsJsonArray("products").forEach(list::add);
            list.sort((a, b) -> Lottery.number(a.getAsJsonObject(), "orderNo", 0) - Lottery.number(b.getAsJsonObject(), "orderNo", 0));
            JsonArray out = new JsonArray();
            list.forEach(p -> out.add(p.deepCopy()));
            return out;
        }
    }

    static Object categories(Request r) {
        JsonObject shop = preOrder(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray ids = new JsonArray();
            for (JsonElement p : shop.getAsJsonArray("products")) {
                if (p.getAsJsonObject().getAsJsonArray("categoryIds").contains(c.get("id"))) ids.add(p.getAsJsonObject().get("id"));
            }
            c.add("productIds", ids);
            out.add(c);
        }
        return out;
    }

    /** The add / remove path: a pre-order product's line here, any other product the e-shop's. */
    static Object cartProduct(Request r, BackendServer.Handler others) throws Exception {
        Integer id = r.integer("productId");
        JsonObject shop = preOrder(r);
        JsonObject p = id == null ? null : product(shop, id);
        if (p == null) return others.handle(r);
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        Integer quantity = r.integer("quantity");
        synchronized (shop) {
            JsonArray lines = lines(shop, m);
            JsonObject line = line(lines, id);
            if ("DELETE".equals(r.method)) {
                if (line == null) return Lottery.bad(NOT_IN_CART);
                int left = Lottery.flag(r.json().get("isRemoveAll")) || quantity == null ? 0 : line.get("quantity").getAsInt() - quantity;
                if (left > 0) line.addProperty("quantity", left);
                else lines.remove(line);
            } else {
                if (quantity == null || quantity < 1) return Lottery.bad(Shop.BAD_QUANTITY);
                int stock = Lottery.number(p, "inventory", 0);
                if (stock < 1) return Lottery.bad(Shop.SOLD_OUT);
                int total = quantity + (line == null ? 0 : line.get("quantity").getAsInt());
                if (total > stock) return Lottery.bad(Shop.TOO_MANY);
                if (line == null) {
                    boolean fixed = Lottery.flag(p.get("isFixedPickUpPeriod"));
                    line = json("productId", id, "quantity", 0, "storeNo", null,
                            "actualPickUpDateStart", fixed ? Store.text(p, "pickUpDateStart") : null,
                            "actualPickUpDateEnd", fixed ? Store.text(p, "pickUpDateEnd") : null);
                    lines.add(line);
                }
                line.addProperty("quantity", total);
            }
            int count = count(lines);
            return Api.obj("product", Api.obj("id", id, "cartItemId", id,
                            "updatedProductCount", lines.contains(line) ? line.get("quantity").getAsInt() : 0),
                    "digitalCartItemCount", 0, "elvaToCartItemCount", count, "totalCartItemCount", count);
        }
    }

    static Object cart(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = preOrder(r);
        synchronized (shop) {
            JsonArray out = new JsonArray();
            for (JsonElement e : lines(shop, m)) out.add(info(r, shop, e.getAsJsonObject()));
            return out;
        }
    }

    static Object updateCartItem(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = preOrder(r);
        JsonObject body = r.json();
        Integer storeNo = r.integer("storeNo");
        String start = r.str("pickUpDateStart"), end = r.str("pickUpDateEnd");
        synchronized (shop) {
            JsonArray lines = lines(shop, m);
            List<JsonObject> chosen = new ArrayList<>();
            JsonElement ids = body.get("itemIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject line = line(lines, id.getAsInt());
                    if (line == null) return Lottery.bad(NOT_IN_CART);
                    chosen.add(line);
                }
            }
            if (chosen.isEmpty()) return Lottery.bad(NOT_IN_CART);
            for (JsonObject line : chosen) {
                String problem = setPickUp(shop, line, storeNo, start, end);
                if (problem != null) return Lottery.bad(problem);
            }
            if (Lottery.flag(body.get("isUpdateOthers"))) {
                for (JsonElement e : lines) {
                    if (!chosen.contains(e.getAsJsonObject())) setPickUp(shop, e.getAsJsonObject(), storeNo, start, end);
                }
            }
            return new JsonObject();
        }
    }

    /** Sets the line's pick-up store and dates; the refusal's text when they do not fit its product (nothing set). */
    private static String setPickUp(JsonObject shop, JsonObject line, Integer storeNo, String start, String end) {
        JsonObject p = product(shop, line.get("productId").getAsInt());
        JsonArray stores = p.getAsJsonArray("stores");
        if (storeNo == null || (storeNo == 0 ? stores.size() > 0 : !stores.contains(new JsonPrimitive(storeNo)))) {
            return BAD_STORE;
        }
        if (Lottery.flag(p.get("isFixedPickUpPeriod"))) {
            start = Store.text(p, "pickUpDateStart");
            end = Store.text(p, "pickUpDateEnd");
        }
        if (!inWindow(p, start) || (end != null && !inWindow(p, end))) return BAD_DATE;
        line.addProperty("storeNo", storeNo);
        line.addProperty("actualPickUpDateStart", start);
        line.addProperty("actualPickUpDateEnd", end == null ? start : end);
        return null;
    }

    static Object calculate(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = preOrder(r);
        synchronized (shop) {
            double total = 0;
            for (JsonElement e : lines(shop, m)) {
                JsonObject line = e.getAsJsonObject();
                if (valid(shop, line)) total += price(shop, line);
            }
            return Api.obj("totalPrice", total, "actualTotalPrice", total, "totalDiscount", 0,
                    "couponList", new JsonArray(), "discountPromotionList", new JsonArray(), "promotionList", new JsonArray(),
                    "paymentMethods", shop.get("paymentMethods"), "showGooglePay", true);
        }
    }

    static Object submitOrder(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = preOrder(r);
        String method = r.str("paymentMethod");
        if (method == null || !shop.getAsJsonArray("paymentMethods").contains(new JsonPrimitive(method))) {
            return Lottery.bad(BAD_METHOD);
        }
        JsonElement ids = r.json().get("itemIds");
        synchronized (shop) {
            JsonArray lines = lines(shop, m), items = new JsonArray();
            double total = 0;
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject line = line(lines, id.getAsInt());
                    if (line == null || !valid(shop, line)) return Lottery.bad(NO_ITEMS);
                    JsonObject p = product(shop, id.getAsInt());
                    if (Lottery.number(p, "inventory", 0) < line.get("quantity").getAsInt()) return Lottery.bad(Shop.TOO_MANY);
                    items.add(line.deepCopy());
                    total += price(shop, line);
                }
            }
            if (items.size() == 0) return Lottery.bad(NO_ITEMS);
            for (JsonElement e : items) stock(shop, e.getAsJsonObject(), -1);
            String ref = String.valueOf(REFS.incrementAndGet());
            memberArray(shop, "orders", m).add(json("paymentRef", ref, "paymentMethod", method, "items", items,
                    "actualTotalPrice", total, "orderDate", Lottery.now(), "status", "Reserved"));
            return Api.obj("paymentRef", ref, "paymentUrl", r.store().baseUrl() + "Payment/EventShopBilling?paymentRef=" + ref);
        }
    }

    static Object billing(Request r) {
        String ref = Account.trim(r.query.get("paymentRef"));
        String next = "Payment/Error?paymentRef=";
        for (String name : new String[]{"preOrder", "eGifting"}) {
            JsonObject shop = r.store().seed(FILE).getAsJsonObject().getAsJsonObject(name);
            if (ref == null) break;
            synchronized (shop) {
                for (JsonObject m : r.store().members()) {
                    JsonObject order = null;
                    for (JsonElement e : memberArray(shop, "orders", m)) {
                        if (ref.equals(Store.text(e.getAsJsonObject(), "paymentRef"))) order = e.getAsJsonObject();
                    }
                    if (order == null || !"Reserved".equals(Store.text(order, "status"))) continue;
                    if (Kakao.paid(m, ref)) {
                        order.addProperty("status", "Completed");
                        JsonArray lines = lines(shop, m), purchases = memberArray(shop, "purchases", m);
                        for (JsonElement e : order.getAsJsonArray("items")) {
                            JsonObject item = e.getAsJsonObject();
                            lines.remove(line(lines, item.get("productId").getAsInt()));
                            if (name.equals("eGifting")) {
                                for (int k = 1; k <= item.get("quantity").getAsInt(); k++) {
                                    purchases.add(json("orderRefNo", ref, "orderDate", Store.text(order, "orderDate"),
                                            "paymentMethod", Store.text(order, "paymentMethod"), "productId", item.get("productId"),
                                            "price", product(shop, item.get("productId").getAsInt()).get("price"),
                                            "pinCode", ref + "-" + item.get("productId").getAsInt() + "-" + k, "used", false));
                                }
                                continue;
                            }
                            purchases.add(json("orderRefNo", ref, "orderDate", Store.text(order, "orderDate"),
                                    "paymentMethod", Store.text(order, "paymentMethod"), "productId", item.get("productId"),
                                    "quantity", item.get("quantity"), "actualTotalPrice", price(shop, item),
                                    "storeNo", item.get("storeNo"), "pickUpDateStart", item.get("actualPickUpDateStart"),
                                    "pickUpDateEnd", item.get("actualPickUpDateEnd")));
                        }
                        next = "Payment/Success?paymentRef=";
                    } else {
                        release(shop, order, "Unpaid");
                    }
                }
            }
        }
        return Reply.redirect(r.store().baseUrl() + next + (ref == null ? "" : ref.replaceAll("[^0-9]", "")));
    }

    /**
     * GET /Payment/Action?paymentRef=REF&amp;code=120003 for an event shop's order (Kakao's cancel hands it on): the
     * member's reserved order is cancelled and gives its stock back -> 200 {State 100000, Data: {PaymentRef, Status}};
     * null when REF is no event-shop order of the member's.
     */
    static Object cancel(Request r, JsonObject m, String ref) {
        for (String name : new String[]{"preOrder", "eGifting"}) {
            JsonObject shop = r.store().seed(FILE).getAsJsonObject().getAsJsonObject(name);
            synchronized (shop) {
                for (JsonElement e : memberArray(shop, "orders", m)) {
                    JsonObject order = e.getAsJsonObject();
                    if (!ref.equals(Store.text(order, "paymentRef"))) continue;
                    if ("Reserved".equals(Store.text(order, "status"))) release(shop, order, "Cancelled");
                    return Api.ok(Api.obj("PaymentRef", ref, "Status", Store.text(order, "status")));
                }
            }
        }
        return null;
    }

    /** Ends a reserved order of the shop with the status and gives its stock back; call holding the shop. */
    private static void release(JsonObject shop, JsonObject order, String status) {
        order.addProperty("status", status);
        for (JsonElement e : order.getAsJsonArray("items")) stock(shop, e.getAsJsonObject(), 1);
    }

    static Object vouchers(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = preOrder(r);
        synchronized (shop) {
            JsonArray pending = new JsonArray(), expired = new JsonArray();
            int n = 0;
            for (JsonElement e : memberArray(shop, "purchases", m)) {
                JsonObject b = e.getAsJsonObject(), p = product(shop, b.get("productId").getAsInt());
                String end = Store.text(b, "pickUpDateEnd");
                boolean over = end != null && LocalDateTime.now().isAfter(Lottery.dateTime(end));
                JsonObject store = b.get("storeNo").isJsonNull() ? null : Lottery.storeById(r, b.get("storeNo").getAsInt());
                n++;
                (over ? expired : pending).add(json("distributionId", n, "eventId", null, "nameEn", Store.text(p, "nameEn"),
                        "nameCn", Store.text(p, "nameCn"), "pickUpDateStart", Store.text(b, "pickUpDateStart"), "pickUpDateEnd", end,
                        "pickUpAddressEn", store == null ? null : Store.text(store, "address_eng"),
                        "pickUpAddressCn", store == null ? null : Store.text(store, "address_chi"),
                        "pickUpStatusEn", over ? "Expired" : "To be picked up", "pickUpStatusCn", over ? "已過期" : "待取貨",
                        "pickUpStatusCode", over ? "Expired" : "Pending", "productOrderRefNo", Store.text(b, "orderRefNo"),
                        "purchaseDate", Store.text(b, "orderDate"), "qrCode", Store.text(b, "orderRefNo") + "-" + n,
                        "elvaToProductDetails", p.get("elvaToProductDetails"), "tncTextEn", Store.text(p, "tncTextEn"),
                        "tncTextCn", Store.text(p, "tncTextCn")));
            }
            return Api.obj("productsToBePickedUp", pending, "expiredProducts", expired);
        }
    }

    /** The purchase records of the shop (preOrder or eGifting): one per order, newest first. */
    static Object records(Request r, String name) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = r.store().seed(FILE).getAsJsonObject().getAsJsonObject(name);
        synchronized (shop) {
            JsonArray out = new JsonArray();
            for (JsonElement e : memberArray(shop, "purchases", m)) {
                JsonObject b = e.getAsJsonObject(), p = product(shop, b.get("productId").getAsInt());
                JsonObject record = null;
                for (JsonElement o : out) {
                    if (Store.text(o.getAsJsonObject(), "orderRefNo").equals(Store.text(b, "orderRefNo"))) record = o.getAsJsonObject();
                }
                if (record == null) {
                    record = json("orderRefNo", Store.text(b, "orderRefNo"), "orderDate", Store.text(b, "orderDate"), "orderStatus", "Paid",
                            "paymentMethod", Store.text(b, "paymentMethod"),
                            "brand", p.has("brandId") ? Store.text(byId(shop, "brands", p.get("brandId").getAsInt()), "nameEn") : null,
                            "totalPrice", 0.0, "actualTotalPrice", 0.0, "products", new JsonArray());
                    out.add(record);
                }
                double amount = (b.has("actualTotalPrice") ? b.get("actualTotalPrice") : b.get("price")).getAsDouble();
                record.addProperty("totalPrice", record.get("totalPrice").getAsDouble() + amount);
                record.addProperty("actualTotalPrice", record.get("actualTotalPrice").getAsDouble() + amount);
                record.getAsJsonArray("products").add(json("productId", p.get("id").getAsString(),
                        "nameEn", Store.text(p, "nameEn"), "nameCn", Store.text(p, "nameCn")));
            }
            JsonArray newest = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
            return newest;
        }
    }

    // ---- the e-gifting event ----

    static JsonObject eGifting(Request r) {
        return r.store().seed(FILE).getAsJsonObject().getAsJsonObject("eGifting");
    }

    static Object eGiftingInit(Request r) {
        JsonObject shop = eGifting(r);
        synchronized (shop) {
            JsonArray categories = new JsonArray(), products = new JsonArray();
            for (JsonElement e : shop.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonArray brandIds = new JsonArray(), productIds = new JsonArray();
                for (JsonElement p : shop.getAsJsonArray("products")) {
                    JsonObject o = p.getAsJsonObject();
                    if (!o.getAsJsonArray("categoryIds").contains(c.get("id"))) continue;
                    productIds.add(o.get("id"));
                    if (!brandIds.contains(o.get("brandId"))) brandIds.add(o.get("brandId"));
                }
                c.add("productType", byId(shop, "productTypes", c.remove("productTypeId").getAsInt()));
                c.add("brandIds", brandIds);
                c.add("productIds", productIds);
                categories.add(c);
            }
            for (JsonElement e : shop.getAsJsonArray("products")) products.add(giftCard(shop, e.getAsJsonObject()));
            return Api.obj("banners", shop.get("banners"), "productTypes", shop.get("productTypes"), "categories", categories,
                    "brands", shop.get("brands"), "products", products);
        }
    }

    /** AddToCart and RemoveProductFromCart: the quantity of one gift card (at its face value) in the cart. */
    static Object eGiftingCartProduct(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = eGifting(r);
        Integer id = r.integer("productId"), quantity = r.integer("quantity");
        boolean add = r.path.endsWith("/AddToCart");
        synchronized (shop) {
            JsonObject p = id == null ? null : product(shop, id);
            if (p == null) return Lottery.bad(Shop.NO_PRODUCT);
            JsonArray lines = lines(shop, m);
            JsonObject line = line(lines, id);
            if (add) {
                if (quantity == null || quantity < 1) return Lottery.bad(Shop.BAD_QUANTITY);
                if (r.integer("price") == null || r.integer("price") != p.get("price").getAsInt()) return Lottery.bad(BAD_PRICE);
                int stock = Lottery.number(p, "inventory", 0);
                if (stock < 1) return Lottery.bad(Shop.SOLD_OUT);
                int total = quantity + (line == null ? 0 : line.get("quantity").getAsInt());
                if (total > stock) return Lottery.bad(Shop.TOO_MANY);
                if (total > Lottery.number(p, "dailyQuotaPerMember", total)) return Lottery.bad(QUOTA);
                if (line == null) {
                    line = json("productId", id, "quantity", 0);
                    lines.add(line);
                }
                line.addProperty("quantity", total);
            } else {
                if (line == null) return Lottery.bad(NOT_IN_CART);
                int left = Lottery.flag(r.json().get("removeAll")) || quantity == null ? 0 : line.get("quantity").getAsInt() - quantity;
                if (left > 0) line.addProperty("quantity", left);
                else lines.remove(line);
            }
            return Api.obj("cartItemCount", count(lines));
        }
    }

    static Object eGiftingCart(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = eGifting(r);
        synchronized (shop) {
            JsonArray lines = lines(shop, m), items = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject(), p = product(shop, line.get("productId").getAsInt());
                items.add(json("quantity", line.get("quantity"), "isValid", Lottery.number(p, "inventory", 0) >= line.get("quantity").getAsInt(),
                        "isDeleted", false, "product", giftCard(shop, p)));
            }
            return Api.obj("isCountDownExpired", false, "countDownStartTime", Lottery.now(), "totalItem", count(lines), "cartItems", items);
        }
    }

    static Object eGiftingCalculate(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = eGifting(r);
        synchronized (shop) {
            JsonArray lines = lines(shop, m);
            double total = 0;
            for (JsonElement e : lines) total += price(shop, e.getAsJsonObject());
            return Api.obj("totalItem", count(lines), "totalPrice", total, "actualTotalPrice", total, "couponList", new JsonArray(),
                    "promotionList", new JsonArray(), "paymentMethods", shop.get("paymentMethods"));
        }
    }

    static Object eGiftingSubmitOrder(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = eGifting(r);
        String method = r.str("paymentMethod");
        if (method == null || !shop.getAsJsonArray("paymentMethods").contains(new JsonPrimitive(method))) return Lottery.bad(BAD_METHOD);
        synchronized (shop) {
            JsonArray items = new JsonArray();
            double total = 0;
            for (JsonElement e : lines(shop, m)) {
                JsonObject line = e.getAsJsonObject();
                if (Lottery.number(product(shop, line.get("productId").getAsInt()), "inventory", 0) < line.get("quantity").getAsInt()) {
                    return Lottery.bad(Shop.TOO_MANY);
                }
                items.add(line.deepCopy());
                total += price(shop, line);
            }
            if (items.size() == 0) return Lottery.bad(EMPTY_CART);
            for (JsonElement e : items) stock(shop, e.getAsJsonObject(), -1);
            String ref = String.valueOf(REFS.incrementAndGet());
            memberArray(shop, "orders", m).add(json("paymentRef", ref, "paymentMethod", method, "items", items,
                    "actualTotalPrice", total, "orderDate", Lottery.now(), "status", "Reserved"));
            return Api.obj("paymentMethod", method, "paymentRef", ref, "paymentUrl",
                    r.store().baseUrl() + "Payment/EventShopBilling?paymentRef=" + ref, "sessionId", ref, "apiUrl", r.store().baseUrl());
        }
    }

    static Object eGiftingVouchers(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonObject shop = eGifting(r);
        synchronized (shop) {
            JsonArray available = new JsonArray(), used = new JsonArray();
            int n = 0;
            for (JsonElement e : memberArray(shop, "purchases", m)) {
                JsonObject b = e.getAsJsonObject(), p = product(shop, b.get("productId").getAsInt());
                JsonObject brand = byId(shop, "brands", p.get("brandId").getAsInt());
                n++;
                (Lottery.flag(b.get("used")) ? used : available).add(json("distributionId", n, "sequenceNo", n,
                        "pinCode", Store.text(b, "pinCode"), "price", b.get("price"), "productOrderRefNo", Store.text(b, "orderRefNo"),
                        "nameEn", Store.text(p, "nameEn"), "nameCn", Store.text(p, "nameCn"), "descriptionEn", Store.text(p, "descriptionEn"),
                        "descriptionCn", Store.text(p, "descriptionCn"), "imageUrl", Store.text(brand, "listImageUrl"),
                        "purchaseDate", Store.text(b, "orderDate"), "tncTextEn", Store.text(p, "tncTextEn"), "tncTextCn", Store.text(p, "tncTextCn"),
                        "brandNameEn", Store.text(brand, "nameEn"), "noExpiry", true, "isRefunded", false));
            }
            return Api.obj("availableProducts", available, "usedProducts", used);
        }
    }

    /** A gift card as the shop lists it: the seed product with its brand, product type and out-of-stock flag. */
    private static JsonObject giftCard(JsonObject shop, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.add("brand", byId(shop, "brands", o.remove("brandId").getAsInt()));
        o.add("productType", byId(shop, "productTypes", o.remove("productTypeId").getAsInt()));
        o.addProperty("isFixedFaceValue", true);
        o.add("minFaceValue", p.get("price"));
        o.add("maxFaceValue", p.get("price"));
        o.addProperty("isOutOfStock", Lottery.number(p, "inventory", 0) < 1);
        o.remove("inventory");
        o.add("promotion", null);
        return o;
    }

    private static JsonObject byId(JsonObject shop, String field, int id) {
        for (JsonElement e : shop.getAsJsonArray(field)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private static int count(JsonArray lines) {
        int count = 0;
        for (JsonElement e : lines) count += e.getAsJsonObject().get("quantity").getAsInt();
        return count;
    }

    // ---- helpers; call holding the shop ----

    /** A JSON object of the key / value pairs (nulls kept). */
    static JsonObject json(Object... kv) {
        return BackendServer.GSON.toJsonTree(Api.obj(kv)).getAsJsonObject();
    }

    static JsonObject product(JsonObject shop, int id) {
        for (JsonElement e : shop.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member's array under the field (carts, orders, purchases), made empty when absent. */
    static JsonArray memberArray(JsonObject shop, String field, JsonObject m) {
        if (!shop.has(field)) shop.add(field, new JsonObject());
        JsonObject all = shop.getAsJsonObject(field);
        String key = m.get("ID").getAsString();
        if (!all.has(key)) all.add(key, new JsonArray());
        return all.getAsJsonArray(key);
    }

    static JsonArray lines(JsonObject shop, JsonObject m) {
        return memberArray(shop, "carts", m);
    }

    static JsonObject line(JsonArray lines, int productId) {
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject info(Request r, JsonObject shop, JsonObject line) {
        JsonObject p = product(shop, line.get("productId").getAsInt());
        JsonElement storeNo = line.get("storeNo");
        JsonObject store = storeNo.isJsonNull() || storeNo.getAsInt() == 0 ? null : Lottery.storeById(r, storeNo.getAsInt());
        String start = Store.text(line, "actualPickUpDateStart");
        return json("product", p.deepCopy(), "quantity", line.get("quantity"), "storeNo", storeNo,
                "addressEn", store == null ? null : Store.text(store, "address_eng"),
                "addressCn", store == null ? null : Store.text(store, "address_chi"),
                "actualPickUpDateStart", start, "actualPickUpDateEnd", Store.text(line, "actualPickUpDateEnd"),
                "isValidProduct", onSale(p), "isValidPickUpDate", start == null || inWindow(p, start), "isValid", valid(shop, line));
    }

    private static boolean valid(JsonObject shop, JsonObject line) {
        JsonObject p = product(shop, line.get("productId").getAsInt());
        String start = Store.text(line, "actualPickUpDateStart");
        return onSale(p) && !line.get("storeNo").isJsonNull() && start != null && inWindow(p, start);
    }

    private static boolean onSale(JsonObject p) {
        LocalDateTime now = LocalDateTime.now(), start = Lottery.dateTime(Store.text(p, "effectiveDateStart")),
                end = Lottery.dateTime(Store.text(p, "effectiveDateEnd"));
        return (start == null || !now.isBefore(start)) && (end == null || !now.isAfter(end));
    }

    private static boolean inWindow(JsonObject p, String date) {
        LocalDateTime d = Lottery.dateTime(date), start = Lottery.dateTime(Store.text(p, "pickUpDateStart")),
                end = Lottery.dateTime(Store.text(p, "pickUpDateEnd"));
        return d != null && (start == null || !d.isBefore(start)) && (end == null || !d.isAfter(end));
    }

    private static double price(JsonObject shop, JsonObject line) {
        return product(shop, line.get("productId").getAsInt()).get("price").getAsDouble() * line.get("quantity").getAsInt();
    }

    /** Moves the line's quantity off (-1) or back onto (1) its product's stock. */
    private static void stock(JsonObject shop, JsonObject line, int sign) {
        JsonObject p = product(shop, line.get("productId").getAsInt());
        p.addProperty("inventory", Lottery.number(p, "inventory", 0) + sign * line.get("quantity").getAsInt());
    }
}
