// Stand-in for the app's backend server: the e-shop (ElvaTo) area (home, categories, products, favourites, restock, cart).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data from data/shop.json. The shop host's answers are bare (no State envelope), in the camelCase of the app's
 * ElvaTo* classes; an error is a non-2xx reply whose JSON "message" the app shows (400), 401 for a call that needs a
 * member without one (the app reads it as 700000), 404 for an unknown id. Product groups are built from the seed's
 * groups: each group's "products" are its variants (ElvaToProduct; isOutOfStock when inventory is 0), its
 * defaultProduct is the variant defaultProductId names (priceFrom the lowest variant price), isFavorite and each
 * variant's hasRestockNotification are the calling member's (false for a guest). A gift-card group (productTypeId 2)
 * gives its variants as digitalEShopProducts instead, each a fixed face value with its detailImage; their stock and
 * the gift-card cart are ShopCheckout's.
 * <ul>
 * <li>GET /api/v1/elvato/init -> ElvaToInitResponse: the banners within validStart..validEnd, the parent categories
 * (InitElvaToCategory, productGroups the ids of the groups in them or their children) with showInHomePage, the same
 * as categoriesIconsOnTop, every active group, and the member's cart counts (0 for a guest).</li>
 * <li>GET /api/v1/festiveui/GetShopeasyFestiveUI -> GetElvaToFestiveUIResponse, the seed's festiveUI.</li>
 * <li>GET /api/v1/elvato/categories -> [ElvaToCategory]: the parent categories in orderNo order, each with its
 * children (items).</li>
 * <li>GET /api/v1/categories/{categoryId}/products-groups -> ElvaToCategoryListResponse {category, productGroup}: the
 * category (a parent with childCategories, or a child with parentCategories) and the groups in it or in its
 * children.</li>
 * <li>GET /api/v1/elvato/product-groups/popular/{take} -> the first take groups by orderNoSales (most sold first).</li>
 * <li>GET /api/v1/elvato/product-groups/search/{key} -> the groups whose group or variant name (either language)
 * contains the key, any case; a blank key finds none.</li>
 * <li>GET /api/v1/elvato/product-groups/{id} -> ElvaToProductGroupDetailResponse {productGroup, relatedProducts: the
 * other groups of its parent categories}.</li>
 * <li>GET /api/v1/elvato/favorites -> the member's favourite groups; POST / DELETE /api/v1/elvato/favorites/{id} add
 * or remove one -> ElvaToFavouriteActionResponse {isFavorite, message, productGroupId}.</li>
 * <li>GET /api/v1/elvato/restock-notification -> [ElvaToRestockRecord]: the member's subscriptions, newest first,
 * status 1 (pending restock) while the variant's inventory is 0, else 2 (restocked); POST
 * /api/v1/elvato/restock-notification/{productVariantId} subscribes (400 for a variant in stock or one that will not
 * restock; a second subscription changes nothing), DELETE unsubscribes; both answer an empty 200.</li>
 * <li>GET /api/v1/elvato/shopping-cart/items-count -> ElvaToCartCountResponse: the quantities in the member's cart
 * and, as digitalCartItemCount, in the member's gift-card cart (ShopCheckout).</li>
 * <li>POST /api/v1/elvato/shopping-cart/product (ElvaToAddProductToCartRequest: productId, quantity) ->
 * ElvaToProductActionResponse {product: {id, cartItemId, updatedProductCount}, counts}: adds the quantity to the
 * variant's cart line (a new line when the cart has none); 400 for a quantity below 1, a variant out of stock or a
 * total above its inventory. The cart is kept in the seed's "carts" (keyed by member ID) in the shape of
 * ElvaToShoppingCartResponse {coupon, inStock, preorder}: each line {id, product (an order-history product), quantity,
 * isValid, isValidProduct, isValidPickUpDate, isFavorite, storeNo, ...}.</li>
 * <li>POST /api/v1/elvato/shopping-cart (GetShoppingCartRequest: itemIds, clearPromoCoupon) -> the member's
 * ElvaToShoppingCartResponse, only the lines itemIds names when it names any, after the member's paid orders are
 * settled (ShopCheckout: their lines leave the cart); each line's product is read afresh (its inventory and stock, its
 * stores every data/stores.json store that canSelect), and a line whose quantity is above the inventory is not
 * isValid. ShopCheckout reads its checkout lines the same way.</li>
 * <li>DELETE /api/v1/elvato/shopping-cart/product (ElvaToRemoveCartItemRequest: productId, quantity, removeAll) ->
 * ElvaToProductActionResponse as for adding: takes the quantity off the variant's line, and drops the line when
 * removeAll is true or nothing is left; 400 when the cart has no line of the variant or the quantity is below 1.</li>
 * <li>PUT /api/v1/elvato/shopping-cart/product (ElvaToUpdateCartItemRequest: storeNo, pickUpDateStart,
 * pickUpDateEnd, updateItems, itemIds, isUpdateOthers) -> an empty 200: the lines updateItems names (and the other
 * lines itemIds names when isUpdateOthers) take the store (its address and location from data/stores.json) and the
 * pickup period; 400 for an unknown store or no line to update.</li>
 * <li>A cart line's product may be picked up from the day after today to 14 days later (pickUpDateStart,
 * pickUpDateEnd; pickUpPeriod 0: one day), at any store of its stores. A store takes data/shop_checkout.json's
 * dailyPickUpCapacity items a day: its room on a day is that limit less the items of every member's reserved or
 * completed shop orders there that day and of every cart line set to it for that day that no reserved order holds.</li>
 * <li>POST /api/v1/elvato/common-branches (CommonBranchRequest: cartIds) -> [StoreListResponse.ListData]: the stores
 * every named line of the member's cart can be picked up at.</li>
 * <li>POST /api/v1/elvato/branch-with-capacity (GetBranchWithCapacityRequest: location, pickUpDateStart, cartIds,
 * zone) -> BranchWithCapacityResponse {message, stores}: those common stores in the location (the district, in
 * either language) or, without one, in the zone (the region; every common store without either), each canSelect while
 * its room on the day of pickUpDateStart (the named lines left out) holds the named lines' quantity (every one without
 * a date); message says when none has room.</li>
 * <li>POST /api/v1/elvato/next-pick-up-date (ElvaToNextPickUpDateRequest: itemCount, originalPickUpStartDate) ->
 * ElvaToNextPickUpDateResponse {nextAvailableDate}: from the original start (tomorrow at its time of day when that is
 * sooner; tomorrow at midnight without one), the first day within PICKUP_DAYS days on which a common store has room
 * for itemCount items (the member's own cart lines left out), at the start's time of day; 400 when none has.</li>
 * </ul>
 */
final class Shop {
    static final String FILE = "shop.json";
    static final String NO_PRODUCT = "This product is not available.";
    static final String SOLD_OUT = "This product is sold out.";
    static final String IN_STOCK = "This product is in stock.";
    static final String NO_RESTOCK = "This product will not be restocked.";
    static final String TOO_MANY = "Not enough stock for this quantity.";
    static final String BAD_QUANTITY = "Please choose a quantity.";
    static final String FULL = "No store has room for these items on this day.";
    /** Days after the first pickup day (tomorrow) that a cart line may still be picked up, and that next-pick-up-date looks ahead. */
    static final int PICKUP_DAYS = 14;
    /** Ids of restock records and cart lines, unique within the JVM. */
    static final AtomicInteger IDS = new AtomicInteger(900000);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Shop() {
    }

    static void register(BackendServer server) {
        server.route("/api/v1/elvato/init", Shop::init);
        server.route("/api/v1/festiveui/GetShopeasyFestiveUI", r -> seed(r).get("festiveUI"));
        server.route("/api/v1/elvato/categories", Shop::categories);
        server.route("/api/v1/categories/*", Shop::categoryGroups);
        server.route("/api/v1/elvato/product-groups/*", Shop::productGroups);
        server.route("/api/v1/elvato/favorites", Shop::favorites);
        server.route("/api/v1/elvato/favorites/*", Shop::favorite);
        server.route("/api/v1/elvato/restock-notification", Shop::restockList);
        server.route("/api/v1/elvato/restock-notification/*", Shop::restock);
        server.route("/api/v1/elvato/shopping-cart/items-count", r -> {
            JsonObject m = Members.current(r);
            return m == null ? Lottery.expired401() : counts(r, m);
        });
        server.route("/api/v1/elvato/shopping-cart/product", Shop::cartLine);
        server.route("/api/v1/elvato/shopping-cart", Shop::shoppingCart);
        server.route("/api/v1/elvato/common-branches", Shop::commonBranches);
        server.route("/api/v1/elvato/branch-with-capacity", Shop::branchesWithCapacity);
        server.route("/api/v1/elvato/next-pick-up-date", Shop::nextPickUpDate);
    }

    static JsonObject seed(Request r) {
        return r.store().seed(FILE).getAsJsonObject();
    }

    static Object init(Request r) {
        JsonObject m = Members.current(r);
        LocalDateTime now = LocalDateTime.now();
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed(r).getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            LocalDateTime start = Lottery.dateTime(Store.text(b, "validStart")), end = Lottery.dateTime(Store.text(b, "validEnd"));
            if ((start == null || !now.isBefore(start)) && (end == null || !now.isAfter(end))) banners.add(b);
        }
        JsonArray categories = new JsonArray();
        for (JsonObject c : parents(r)) categories.add(category(r, c, null));
        Object counts = m == null ? null : counts(r, m);
        return Api.obj("banners", banners, "categories", categories, "categoriesIconsOnTop", categories,
                "productGroups", groups(r, m, g -> true),
                "shoppingCartItemCount", m == null ? 0 : ((JsonObject) counts).get("elvaToCartItemCount"),
                "totalCartItemCount", m == null ? 0 : ((JsonObject) counts).get("totalCartItemCount"));
    }

    static Object categories(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : parents(r)) {
            JsonArray children = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("children")) children.add(item(e.getAsJsonObject()));
            JsonObject o = item(c);
            o.add("parents", new JsonArray());
            o.add("children", children);
            out.add(o);
        }
        return out;
    }

    /** GET /api/v1/categories/{categoryId}/products-groups. */
    static Object categoryGroups(Request r) {
        String[] parts = r.path.split("/");
        Integer id = parts.length == 6 && "products-groups".equals(parts[5]) ? parse(parts[4]) : null;
        if (id == null) return notFound();
        for (JsonObject c : parents(r)) {
            JsonObject child = null;
            for (JsonElement e : c.getAsJsonArray("children")) {
                if (Lottery.number(e.getAsJsonObject(), "id", -1) == id) child = e.getAsJsonObject();
            }
            if (Lottery.number(c, "id", -1) != id && child == null) continue;
            JsonObject m = Members.current(r);
            return Api.obj("category", category(r, c, child), "productGroup", groups(r, m, g -> inCategory(g, id)));
        }
        return notFound();
    }

    /** GET product-groups/popular/{take}, product-groups/search/{key} and product-groups/{id}. */
    static Object productGroups(Request r) {
        JsonObject m = Members.current(r);
        String rest = r.path.substring("/api/v1/elvato/product-groups/".length());
        if (rest.startsWith("popular/")) {
            Integer take = parse(rest.substring("popular/".length()));
            if (take == null) return notFound();
            JsonArray all = groups(r, m, g -> true);
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : all) sorted.add(e.getAsJsonObject());
            sorted.sort(Comparator.comparingInt((JsonObject g) -> Lottery.number(g, "orderNoSales", 0)).reversed());
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(take, sorted.size()); i++) out.add(sorted.get(i));
            return out;
        }
        if (rest.startsWith("search/")) {
            String key = URLDecoder.decode(rest.substring("search/".length()), StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
            return groups(r, m, g -> !key.isEmpty() && matches(g, key));
        }
        Integer id = parse(rest);
        JsonObject g = id == null ? null : group(r, id);
        if (g == null) return notFound();
        JsonArray related = groups(r, m, o -> Lottery.number(o, "id", -1) != id && shareParent(r, g, o));
        return Api.obj("productGroup", view(r, g, m), "relatedProducts", related);
    }

    static Object favorites(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonArray ids = memberList(r, "favorites", m);
        return groups(r, m, g -> contains(ids, Lottery.number(g, "id", -1)));
    }

    /** POST or DELETE /api/v1/elvato/favorites/{productGroupId}. */
    static Object favorite(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        Integer id = parse(r.path.substring("/api/v1/elvato/favorites/".length()));
        if (id == null || group(r, id) == null) return notFound();
        boolean add = "POST".equals(r.method);
        JsonArray ids = memberList(r, "favorites", m);
        synchronized (ids) {
            if (add && !contains(ids, id)) ids.add(id);
            if (!add) ids.remove(new com.google.gson.JsonPrimitive(id));
        }
        return Api.obj("isFavorite", add, "message", add ? "Added to favourites." : "Removed from favourites.",
                "productGroupId", id);
    }

    static Object restockList(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonArray out = new JsonArray();
        JsonArray records = memberList(r, "restock", m);
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject rec = records.get(i).getAsJsonObject().deepCopy();
                JsonObject v = variant(r, Lottery.number(rec, "productVariantId", -1));
                if (v != null) rec.addProperty("status", Lottery.number(v, "inventory", 0) > 0 ? 2 : 1);
                out.add(rec);
            }
        }
        return out;
    }

    /** POST or DELETE /api/v1/elvato/restock-notification/{productVariantId}. */
    static Object restock(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        Integer id = parse(r.path.substring("/api/v1/elvato/restock-notification/".length()));
        JsonObject v = id == null ? null : variant(r, id);
        if (v == null) return notFound();
        JsonArray records = memberList(r, "restock", m);
        synchronized (records) {
            JsonObject held = null;
            for (JsonElement e : records) {
                if (Lottery.number(e.getAsJsonObject(), "productVariantId", -1) == id) held = e.getAsJsonObject();
            }
            if (!"POST".equals(r.method)) {
                if (held != null) records.remove(held);
                return new Reply(200, "application/json; charset=utf-8", new byte[0]);
            }
            if (held != null) return new Reply(200, "application/json; charset=utf-8", new byte[0]);
            if (Lottery.number(v, "inventory", 0) > 0) return Lottery.bad(IN_STOCK);
            if (!Lottery.flag(v.get("willRestock"))) return Lottery.bad(NO_RESTOCK);
            JsonObject g = group(r, Lottery.number(v, "productGroupId", -1));
            JsonObject rec = new JsonObject();
            rec.addProperty("id", IDS.incrementAndGet());
            rec.addProperty("memberId", m.get("ID").getAsInt());
            rec.addProperty("productGroupId", Lottery.number(g, "id", -1));
            rec.addProperty("productVariantId", id);
            rec.addProperty("createdTime", LocalDateTime.now().format(TIME));
            rec.add("defaultProduct", defaultProduct(g));
            rec.addProperty("variantImageUrl", Store.text(g, "imageUrl"));
            rec.addProperty("variantNameCn", Store.text(v, "nameCn"));
            rec.addProperty("variantNameEn", Store.text(v, "nameEn"));
            rec.addProperty("relationType", 1);
            rec.addProperty("status", 1);
            rec.add("expiredAfter", JsonNull.INSTANCE);
            rec.add("notifyTime", JsonNull.INSTANCE);
            rec.add("removeTime", JsonNull.INSTANCE);
            records.add(rec);
        }
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** /api/v1/elvato/shopping-cart/product: DELETE takes off, PUT sets the pick-up, anything else adds. */
    static Object cartLine(Request r) {
        return "DELETE".equals(r.method) ? removeFromCart(r) : "PUT".equals(r.method) ? updateCartLines(r) : addToCart(r);
    }

    static Object addToCart(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        if (!"POST".equals(r.method)) return notFound();
        Integer id = r.integer("productId"), quantity = r.integer("quantity");
        JsonObject v = id == null ? null : variant(r, id);
        if (v == null) return Lottery.bad(NO_PRODUCT);
        if (quantity == null || quantity < 1) return Lottery.bad(BAD_QUANTITY);
        int inventory = Lottery.number(v, "inventory", 0);
        if (inventory == 0) return Lottery.bad(SOLD_OUT);
        JsonArray lines = cart(r, m).getAsJsonArray("inStock");
        synchronized (lines) {
            JsonObject line = null;
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                if (Lottery.number(l.getAsJsonObject("product"), "id", -1) == id) line = l;
            }
            int total = quantity + (line == null ? 0 : Lottery.number(line, "quantity", 0));
            if (total > inventory) return Lottery.bad(TOO_MANY);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", IDS.incrementAndGet());
                line.add("product", cartProduct(r, v));
                line.addProperty("isValid", true);
                line.addProperty("isValidProduct", true);
                line.addProperty("isValidPickUpDate", true);
                line.addProperty("isFavorite", contains(memberList(r, "favorites", m), Lottery.number(v, "productGroupId", -1)));
                for (String f : new String[]{"storeNo", "addressCn", "addressEn", "locationCn", "locationEn",
                        "actualPickUpDateStart", "actualPickUpDateEnd"}) {
                    line.add(f, JsonNull.INSTANCE);
                }
                lines.add(line);
            }
            return lineChanged(r, m, id, line, total);
        }
    }

    /** ElvaToProductActionResponse: the line of variant id now holds quantity, with the cart's counts. */
    static JsonObject lineChanged(Request r, JsonObject m, int id, JsonObject line, int quantity) {
        line.addProperty("quantity", quantity);
        JsonObject out = counts(r, m);
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.add("cartItemId", line.get("id"));
        product.addProperty("updatedProductCount", quantity);
        out.add("product", product);
        return out;
    }

    static Object shoppingCart(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        return cartView(r, m, itemIds(r));
    }

    /** The request's itemIds (or cartIds), empty when it names none. */
    static List<Integer> itemIds(Request r) {
        List<Integer> ids = new ArrayList<>();
        JsonObject body = r.json();
        JsonElement e = body == null ? null : body.has("itemIds") ? body.get("itemIds") : body.get("cartIds");
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) if (!id.isJsonNull()) ids.add(id.getAsInt());
        }
        return ids;
    }

    /**
     * The member's ElvaToShoppingCartResponse, only the lines ids names when it names any. The member's paid orders are
     * settled first (ShopCheckout: their lines leave the cart); each line's product is then read afresh, and a line is
     * isValid while its variant exists and its quantity is within the inventory.
     */
    static JsonObject cartView(Request r, JsonObject m, List<Integer> ids) {
        ShopCheckout.settlePaid(r, m);
        JsonObject cart = cart(r, m), out = new JsonObject();
        for (String section : new String[]{"coupon", "inStock", "preorder"}) {
            JsonArray lines = new JsonArray();
            synchronized (cart.getAsJsonArray(section)) {
                for (JsonElement e : cart.getAsJsonArray(section)) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    if (!ids.isEmpty() && !ids.contains(Lottery.number(line, "id", -1))) continue;
                    JsonObject v = variant(r, Lottery.number(line.getAsJsonObject("product"), "id", -1));
                    if (v != null) line.add("product", cartProduct(r, v));
                    line.addProperty("isValidProduct", v != null);
                    line.addProperty("isValid", v != null && Lottery.number(line, "quantity", 0) <= Lottery.number(v, "inventory", 0));
                    line.addProperty("isFavorite", v != null && contains(memberList(r, "favorites", m), Lottery.number(v, "productGroupId", -1)));
                    lines.add(line);
                }
            }
            out.add(section, lines);
        }
        return out;
    }

    static Object removeFromCart(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        Integer id = r.integer("productId"), quantity = r.integer("quantity");
        boolean all = Lottery.flag(r.json().get("removeAll"));
        if (!all && (quantity == null || quantity < 1)) return Lottery.bad(BAD_QUANTITY);
        JsonArray lines = cart(r, m).getAsJsonArray("inStock");
        synchronized (lines) {
            JsonObject line = null;
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                if (id != null && Lottery.number(l.getAsJsonObject("product"), "id", -1) == id) line = l;
            }
            if (line == null) return Lottery.bad(NO_PRODUCT);
            int left = all ? 0 : Math.max(0, Lottery.number(line, "quantity", 0) - quantity);
            if (left == 0) lines.remove(line);
            return lineChanged(r, m, id, line, left);
        }
    }

    static Object updateCartLines(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        Integer storeNo = r.integer("storeNo");
        JsonObject store = null;
        for (JsonElement e : r.store().seed("stores.json").getAsJsonArray()) {
            if (storeNo != null && Lottery.number(e.getAsJsonObject(), "store_no", -1) == storeNo) store = e.getAsJsonObject();
        }
        if (store == null) return Lottery.bad("Please choose a store.");
        JsonArray update = r.json().has("updateItems") && r.json().get("updateItems").isJsonArray() ? r.json().getAsJsonArray("updateItems") : new JsonArray();
        JsonArray others = Lottery.flag(r.json().get("isUpdateOthers")) && r.json().has("itemIds") && r.json().get("itemIds").isJsonArray() ? r.json().getAsJsonArray("itemIds") : new JsonArray();
        List<JsonObject> lines = new ArrayList<>();
        JsonObject cart = cart(r, m);
        for (String section : new String[]{"coupon", "inStock", "preorder"}) {
            for (JsonElement e : cart.getAsJsonArray(section)) {
                int id = Lottery.number(e.getAsJsonObject(), "id", -1);
                if (contains(update, id) || contains(others, id)) lines.add(e.getAsJsonObject());
            }
        }
        if (lines.isEmpty()) return Lottery.bad(NO_PRODUCT);
        for (JsonObject line : lines) {
            line.addProperty("storeNo", storeNo);
            line.add("addressCn", Lottery.copy(store, "address_chi"));
            line.add("addressEn", Lottery.copy(store, "address_eng"));
            line.add("locationCn", Lottery.copy(store, "location_chi"));
            line.add("locationEn", Lottery.copy(store, "location_eng"));
            line.addProperty("actualPickUpDateStart", r.str("pickUpDateStart"));
            line.addProperty("actualPickUpDateEnd", r.str("pickUpDateEnd"));
        }
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    static Object commonBranches(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        JsonArray out = new JsonArray();
        for (JsonObject store : commonStores(r, m)) out.add(store.deepCopy());
        return out;
    }

    static Object branchesWithCapacity(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        String location = Account.trim(r.str("location")), zone = Account.trim(r.str("zone"));
        LocalDateTime start = Lottery.dateTime(r.str("pickUpDateStart"));
        int wanted = 0;
        List<Integer> named = new ArrayList<>();
        for (JsonObject line : namedLines(r, m)) {
            wanted += Lottery.number(line, "quantity", 0);
            named.add(Lottery.number(line, "id", -1));
        }
        JsonArray stores = new JsonArray();
        boolean any = false;
        for (JsonObject store : commonStores(r, m)) {
            boolean here = location != null ? location.equals(Store.text(store, "location_eng")) || location.equals(Store.text(store, "location_chi"))
                    : zone == null || zone.equals(Store.text(store, "Region"));
            if (!here) continue;
            JsonObject s = store.deepCopy();
            boolean room = start == null || roomLeft(r, Lottery.number(store, "store_no", -1), start.toLocalDate(), named) >= wanted;
            s.addProperty("canSelect", room);
            any |= room;
            stores.add(s);
        }
        return Api.obj("message", any ? "" : FULL, "stores", stores);
    }

    static Object nextPickUpDate(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Lottery.expired401();
        Integer count = r.integer("itemCount");
        LocalDate first = LocalDate.now().plusDays(1);
        LocalDateTime from = Lottery.dateTime(r.str("originalPickUpStartDate"));
        if (from == null) from = first.atStartOfDay();
        if (from.toLocalDate().isBefore(first)) from = first.atTime(from.toLocalTime());
        // The member's own lines are what itemCount counts.
        List<Integer> own = new ArrayList<>();
        JsonObject cart = cart(r, m);
        for (String section : new String[]{"coupon", "inStock", "preorder"}) {
            for (JsonElement e : cart.getAsJsonArray(section)) own.add(Lottery.number(e.getAsJsonObject(), "id", -1));
        }
        for (LocalDateTime day = from; !day.isAfter(from.plusDays(PICKUP_DAYS)); day = day.plusDays(1)) {
            for (JsonObject store : commonStores(r, m)) {
                if (roomLeft(r, Lottery.number(store, "store_no", -1), day.toLocalDate(), own) >= (count == null ? 0 : count)) {
                    return Api.obj("nextAvailableDate", day.format(TIME));
                }
            }
        }
        return Lottery.bad(FULL);
    }

    /** The member's cart lines that the request's cartIds (or itemIds) name. */
    static List<JsonObject> namedLines(Request r, JsonObject m) {
        List<Integer> ids = itemIds(r);
        List<JsonObject> out = new ArrayList<>();
        JsonObject cart = cart(r, m);
        for (String section : new String[]{"coupon", "inStock", "preorder"}) {
            for (JsonElement e : cart.getAsJsonArray(section)) {
                if (ids.contains(Lottery.number(e.getAsJsonObject(), "id", -1))) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The data/stores.json stores that every named line's variant can be picked up at. */
    static List<JsonObject> commonStores(Request r, JsonObject m) {
        JsonArray common = storeNos(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store().seed("stores.json").getAsJsonArray()) {
            if (contains(common, Lottery.number(e.getAsJsonObject(), "store_no", -1))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * The items the store can still take for pickup on the day: its daily limit (data/shop_checkout.json
     * dailyPickUpCapacity) less the items of every member's reserved or completed shop orders there that day and of
     * every cart line set to it for that day that no reserved order holds, leaving out the lines skip names (the
     * caller's own, which the caller counts).
     */
    static int roomLeft(Request r, int storeNo, LocalDate day, List<Integer> skip) {
        int left = Lottery.number(ShopCheckout.seed(r), "dailyPickUpCapacity", 0);
        List<Integer> held = new ArrayList<>();
        for (JsonObject m : r.store().members()) {
            synchronized (m) {
                for (JsonElement e : ShopCheckout.orders(m)) {
                    JsonObject o = e.getAsJsonObject();
                    String status = Store.text(o, "status");
                    if (!"elvato".equals(Store.text(o, "kind")) || !("Reserved".equals(status) || "Completed".equals(status))) continue;
                    boolean there = Lottery.number(o, "storeNo", -1) == storeNo && onDay(Store.text(o, "pickUpDate"), day);
                    for (JsonElement i : o.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject();
                        if ("Reserved".equals(status)) held.add(Lottery.number(item, "cartItemId", -1));
                        if (there) left -= Lottery.number(item, "quantity", 0);
                    }
                }
            }
        }
        JsonObject carts = seed(r).getAsJsonObject("carts");
        synchronized (carts) {
            for (String key : carts.keySet()) {
                for (String section : new String[]{"coupon", "inStock", "preorder"}) {
                    for (JsonElement e : carts.getAsJsonObject(key).getAsJsonArray(section)) {
                        JsonObject line = e.getAsJsonObject();
                        int id = Lottery.number(line, "id", -1);
                        if (skip.contains(id) || held.contains(id)) continue;
                        if (Lottery.number(line, "storeNo", -1) == storeNo && onDay(Store.text(line, "actualPickUpDateStart"), day)) {
                            left -= Lottery.number(line, "quantity", 0);
                        }
                    }
                }
            }
        }
        return left;
    }

    static boolean onDay(String dateTime, LocalDate day) {
        return dateTime != null && dateTime.startsWith(day.toString());
    }

    /** ElvaToCartCountResponse of the member's cart. */
    static JsonObject counts(Request r, JsonObject m) {
        // First: reading the gift-card cart settles paid orders, whose lines then leave this cart too.
        int digital = ShopCheckout.giftCount(r, m);
        int n = 0;
        JsonObject cart = cart(r, m);
        for (String section : new String[]{"coupon", "inStock", "preorder"}) {
            for (JsonElement e : cart.getAsJsonArray(section)) n += Lottery.number(e.getAsJsonObject(), "quantity", 0);
        }
        JsonObject out = new JsonObject();
        out.addProperty("digitalCartItemCount", digital);
        out.addProperty("elvaToCartItemCount", n);
        out.addProperty("totalCartItemCount", n + digital);
        return out;
    }

    /** The member's cart (ElvaToShoppingCartResponse), made empty on first use. */
    static JsonObject cart(Request r, JsonObject m) {
        JsonObject carts = seed(r).getAsJsonObject("carts");
        synchronized (carts) {
            String key = m.get("ID").getAsString();
            if (!carts.has(key)) {
                JsonObject cart = new JsonObject();
                cart.add("coupon", new JsonArray());
                cart.add("inStock", new JsonArray());
                cart.add("preorder", new JsonArray());
                carts.add(key, cart);
            }
            return carts.getAsJsonObject(key);
        }
    }

    /** The member's list in one of the seed's member-keyed objects, made empty on first use. */
    static JsonArray memberList(Request r, String field, JsonObject m) {
        JsonObject lists = seed(r).getAsJsonObject(field);
        synchronized (lists) {
            String key = m.get("ID").getAsString();
            if (!lists.has(key)) lists.add(key, new JsonArray());
            return lists.getAsJsonArray(key);
        }
    }

    /** The parent categories in orderNo order. */
    static List<JsonObject> parents(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed(r).getAsJsonArray("categories")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingInt(c -> Lottery.number(c, "orderNo", 0)));
        return out;
    }

    /** An ElvaToCategory.Item / CategoryInfo of a seed category. */
    static JsonObject item(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "imageSubUrl", "imageUrl", "nameCn", "nameEn", "orderNo"}) {
            o.add(f, Lottery.copy(c, f));
        }
        return o;
    }

    /** An InitElvaToCategory: the parent itself, or its child when one is given. */
    static JsonObject category(Request r, JsonObject parent, JsonObject child) {
        JsonObject o = item(child == null ? parent : child);
        int id = Lottery.number(o, "id", -1);
        o.addProperty("isValid", true);
        o.addProperty("isActive", true);
        o.add("bannerUrl", Lottery.copy(child == null ? parent : child, "bannerUrl"));
        o.addProperty("showInHomePage", child == null && Lottery.flag(parent.get("showInHomePage")));
        JsonArray children = new JsonArray(), parents = new JsonArray();
        if (child == null) {
            for (JsonElement e : parent.getAsJsonArray("children")) children.add(item(e.getAsJsonObject()));
        } else {
            parents.add(item(parent));
        }
        o.add("childCategories", children);
        o.add("parentCategories", parents);
        JsonArray ids = new JsonArray();
        for (JsonElement e : seed(r).getAsJsonArray("productGroups")) {
            if (inCategory(e.getAsJsonObject(), id)) ids.add(Lottery.number(e.getAsJsonObject(), "id", -1));
        }
        o.add("productGroups", ids);
        return o;
    }

    interface GroupFilter {
        boolean keep(JsonObject group);
    }

    /** The active seed groups that pass the filter, in orderNo order, as the member sees them. */
    static JsonArray groups(Request r, JsonObject m, GroupFilter filter) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : seed(r).getAsJsonArray("productGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (Lottery.flag(g.get("isActive")) && filter.keep(g)) kept.add(g);
        }
        kept.sort(Comparator.comparingInt(g -> Lottery.number(g, "orderNo", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject g : kept) out.add(view(r, g, m));
        return out;
    }

    /** An ElvaToProductGroup of a seed group. */
    static JsonObject view(Request r, JsonObject g, JsonObject m) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "nameCn", "nameEn", "detailNameCn", "detailNameEn", "imageUrl", "productTypeId",
                "orderNo", "orderNoSales", "isActive", "isShowInHomePage", "effectiveDateStart", "effectiveDateEnd",
                "productCategoryIds", "defaultProductId"}) {
            o.add(f, Lottery.copy(g, f));
        }
        int id = Lottery.number(g, "id", -1);
        boolean digital = Lottery.number(g, "productTypeId", 1) == 2;
        JsonArray products = new JsonArray();
        double min = Double.MAX_VALUE, max = 0;
        JsonArray restock = m == null ? new JsonArray() : memberList(r, "restock", m);
        for (JsonElement e : g.getAsJsonArray("products")) {
            JsonObject v = e.getAsJsonObject();
            double price = v.get("price").getAsDouble();
            min = Math.min(min, price);
            max = Math.max(max, price);
            JsonObject p = new JsonObject();
            for (String f : new String[]{"id", "hqItemCode", "nameCn", "nameEn", "descriptionCn", "descriptionEn", "price",
                    "inventory", "showInventory", "willRestock"}) {
                p.add(f, Lottery.copy(v, f));
            }
            p.addProperty("isValid", true);
            p.addProperty("productGroupId", id);
            p.add("detailNameCn", Lottery.copy(g, "detailNameCn"));
            p.add("detailNameEn", Lottery.copy(g, "detailNameEn"));
            p.addProperty("isOutOfStock", Lottery.number(v, "inventory", 0) == 0);
            p.addProperty("isShowPopUp", false);
            p.addProperty("isShowPricePromotion", false);
            p.addProperty("orderNo", products.size() + 1);
            if (digital) {
                p.add("detailImage", Lottery.copy(v, "detailImage"));
                p.addProperty("isFixedFaceValue", true);
            }
            boolean subscribed = false;
            synchronized (restock) {
                for (JsonElement x : restock) {
                    subscribed |= Lottery.number(x.getAsJsonObject(), "productVariantId", -1) == Lottery.number(v, "id", -1);
                }
            }
            p.addProperty("hasRestockNotification", subscribed);
            JsonArray attributes = new JsonArray();
            for (JsonElement a : v.getAsJsonArray("attributes")) {
                JsonObject at = a.getAsJsonObject().deepCopy();
                at.addProperty("attributeOrderNo", Lottery.number(at, "attributeId", 0));
                at.addProperty("orderNo", Lottery.number(v, "id", 0));
                attributes.add(at);
            }
            p.add("productAttributes", attributes);
            JsonObject media = new JsonObject();
            media.addProperty("id", Lottery.number(v, "id", 0));
            media.add("imageUrl", Lottery.copy(g, "imageUrl"));
            media.addProperty("isCoverImage", true);
            media.addProperty("isPickUpTicketImage", false);
            media.addProperty("mediaType", "Image");
            media.addProperty("elvaToProductId", Lottery.number(v, "id", 0));
            JsonArray details = new JsonArray();
            details.add(media);
            p.add("elvaToProductDetails", details);
            products.add(p);
        }
        o.addProperty("isValid", true);
        o.add("defaultProduct", defaultProduct(g));
        o.add(digital ? "digitalEShopProducts" : "elvaToProducts", products);
        o.addProperty("isSingleProduct", products.size() == 1);
        o.addProperty("isSamePrice", min == max);
        o.addProperty("isShowPricePromotion", false);
        o.addProperty("hasSalesTagInChild", false);
        o.addProperty("isFavorite", m != null && contains(memberList(r, "favorites", m), id));
        JsonArray categories = new JsonArray();
        for (JsonObject c : parents(r)) {
            if (inCategory(g, Lottery.number(c, "id", -1))) categories.add(category(r, c, null));
        }
        o.add("productCategories", categories);
        return o;
    }

    /** The group's DefaultProduct: its default variant, priced from its lowest variant price. */
    static JsonObject defaultProduct(JsonObject g) {
        JsonObject d = new JsonObject();
        double min = Double.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("products")) {
            JsonObject v = e.getAsJsonObject();
            min = Math.min(min, v.get("price").getAsDouble());
            if (Lottery.number(v, "id", -1) != Lottery.number(g, "defaultProductId", -2)) continue;
            d.add("id", Lottery.copy(v, "id"));
            d.add("hqItemCode", Lottery.copy(v, "hqItemCode"));
            d.add("price", Lottery.copy(v, "price"));
        }
        d.add("imageUrl", Lottery.copy(g, "imageUrl"));
        d.addProperty("priceFrom", min);
        d.add("productType", Lottery.copy(g, "productTypeId"));
        d.add("isFixedFaceValue", JsonNull.INSTANCE);
        d.add("promotionMessageCn", JsonNull.INSTANCE);
        d.add("promotionMessageEn", JsonNull.INSTANCE);
        return d;
    }

    /** An order-history product (the cart line's product) of a variant. */
    static JsonObject cartProduct(Request r, JsonObject v) {
        JsonObject g = group(r, Lottery.number(v, "productGroupId", -1));
        JsonObject p = new JsonObject();
        for (String f : new String[]{"id", "hqItemCode", "nameCn", "nameEn", "descriptionCn", "descriptionEn", "price",
                "inventory", "showInventory", "willRestock", "productGroupId"}) {
            p.add(f, Lottery.copy(v, f));
        }
        p.add("detailNameCn", Lottery.copy(g, "detailNameCn"));
        p.add("detailNameEn", Lottery.copy(g, "detailNameEn"));
        p.add("stores", storeNos(r));
        p.addProperty("pickUpDateStart", LocalDate.now().plusDays(1).atStartOfDay().format(TIME));
        p.addProperty("pickUpDateEnd", LocalDate.now().plusDays(1 + PICKUP_DAYS).atTime(23, 59, 59).format(TIME));
        p.addProperty("pickUpPeriod", 0);
        p.addProperty("isFixedPickUpPeriod", false);
        JsonArray attributes = new JsonArray();
        for (JsonElement a : v.getAsJsonArray("attributes")) {
            JsonObject at = a.getAsJsonObject(), kind = new JsonObject(), o = new JsonObject();
            kind.add("id", Lottery.copy(at, "attributeId"));
            kind.add("orderNo", Lottery.copy(at, "attributeId"));
            kind.add("nameCn", Lottery.copy(at, "attributeNameCn"));
            kind.add("nameEn", Lottery.copy(at, "attributeNameEn"));
            o.add("attributeId", Lottery.copy(at, "attributeId"));
            o.add("productAttribute", kind);
            o.add("productId", Lottery.copy(v, "id"));
            o.add("productTypeId", Lottery.copy(g, "productTypeId"));
            o.add("valueCn", Lottery.copy(at, "valueCn"));
            o.add("valueEn", Lottery.copy(at, "valueEn"));
            attributes.add(o);
        }
        p.add("productAttributes", attributes);
        JsonObject media = new JsonObject();
        media.add("imageUrl", Lottery.copy(g, "imageUrl"));
        media.addProperty("isCoverImage", true);
        media.addProperty("mediaType", "Image");
        media.add("elvaToProductId", Lottery.copy(v, "id"));
        JsonArray details = new JsonArray();
        details.add(media);
        p.add("elvaToProductDetails", details);
        return p;
    }

    /** The store_no of the data/stores.json stores that can be chosen for pickup. */
    static JsonArray storeNos(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().seed("stores.json").getAsJsonArray()) {
            if (Lottery.flag(e.getAsJsonObject().get("canSelect"))) out.add(e.getAsJsonObject().get("store_no"));
        }
        return out;
    }

    static JsonObject group(Request r, int id) {
        for (JsonElement e : seed(r).getAsJsonArray("productGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (Lottery.number(g, "id", -1) == id && Lottery.flag(g.get("isActive"))) return g;
        }
        return null;
    }

    /** A seed variant (with productGroupId set) of an active group. */
    static JsonObject variant(Request r, int id) {
        for (JsonElement e : seed(r).getAsJsonArray("productGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (!Lottery.flag(g.get("isActive"))) continue;
            for (JsonElement p : g.getAsJsonArray("products")) {
                JsonObject v = p.getAsJsonObject();
                if (Lottery.number(v, "id", -1) != id) continue;
                v.addProperty("productGroupId", Lottery.number(g, "id", -1));
                return v;
            }
        }
        return null;
    }

    static boolean inCategory(JsonObject g, int categoryId) {
        return contains(g.getAsJsonArray("productCategoryIds"), categoryId);
    }

    static boolean shareParent(Request r, JsonObject a, JsonObject b) {
        for (JsonObject c : parents(r)) {
            int id = Lottery.number(c, "id", -1);
            if (inCategory(a, id) && inCategory(b, id)) return true;
        }
        return false;
    }

    static boolean matches(JsonObject g, String key) {
        List<String> names = new ArrayList<>(List.of(Lottery.orEmpty(Store.text(g, "nameCn")), Lottery.orEmpty(Store.text(g, "nameEn"))));
        for (JsonElement e : g.getAsJsonArray("products")) {
            names.add(Lottery.orEmpty(Store.text(e.getAsJsonObject(), "nameCn")));
            names.add(Lottery.orEmpty(Store.text(e.getAsJsonObject(), "nameEn")));
        }
        for (String n : names) if (n.toLowerCase(Locale.ROOT).contains(key)) return true;
        return false;
    }

    static boolean contains(JsonArray ids, int id) {
        synchronized (ids) {
            for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        }
        return false;
    }

    static Integer parse(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Reply notFound() {
        return Reply.json(404, Api.message(NO_PRODUCT));
    }
}
