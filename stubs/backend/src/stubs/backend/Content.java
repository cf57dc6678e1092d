// Stand-in for the app's backend server: the content area (start-up banners, instructions, guides, festive UI).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Data from data/content.json; none of these needs a member.
 * <ul>
 * <li>GET /api/Content/GetBanners -> NewStartUpBannerResponse: a bare array of {image, redirectUrl}.</li>
 * <li>POST /Content/Banner (StartUpBannerRequest: tag, default "startup") -> StartupBannerResponse, the first banner
 * with that Tag.</li>
 * <li>POST /Content/GetInstruction -> InstructionResponse; POST /Content/GetAll -> GuidesResponse (tutorial menu).</li>
 * <li>GET /api/v1/festiveui/GetHomeFestiveUI -> GetHomeFestiveUIResponse, bare: no festive UI is active, so every
 * background is null.</li>
 * <li>GET /web/NAME.html: a plain page, the target of the banners' web links.</li>
 * <li>GET /Purchase/MemberLogin: the gifting mini-site's page, whose Pay button calls the app's Android.CompleteOrder.</li>
 * </ul>
 * The Citi conversion config (POST /CitiPointsConversion/GetConfig) is in {@link Citi}. Banner seeds carry Image and
 * Image_En; the English one goes out when the request's lang (body, else header) is 3.
 */
final class Content {
    private Content() {
    }

    static void register(BackendServer server) {
        server.route("/api/Content/GetBanners", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed(r).getAsJsonArray("StartupBanners")) {
                JsonObject b = banner(e.getAsJsonObject(), english(r)), item = new JsonObject();
                item.add("image", b.get("Image"));
                item.add("redirectUrl", b.get("RedirectUrl"));
                out.add(item);
            }
            return out;
        });
        server.route("/Content/Banner", r -> {
            String tag = r.json().has("tag") ? r.str("tag") : "startup";
            for (JsonElement e : seed(r).getAsJsonArray("StartupBanners")) {
                JsonObject b = e.getAsJsonObject();
                if (tag != null && tag.equalsIgnoreCase(Store.text(b, "Tag"))) return Api.ok(banner(b, english(r)));
            }
            return Api.error(Api.FAILED, "No banner for this tag.");
        });
        server.route("/Content/GetInstruction", r -> Api.ok(seed(r).get("Instructions")));
        server.route("/Content/GetAll", r -> Api.ok(seed(r).get("Guides")));
        server.route("/api/v1/festiveui/GetHomeFestiveUI", r -> Api.obj("homeBackground", null,
                "latestPromotionBackground", null, "myeStampCardBackground", null, "myeCouponBackground", null,
                "elvaToEventBackground", null, "floatingEventBackground", null));
        // The gifting mini-site's entry page; its script calls the app's Android.CompleteOrder.
        server.route("/Purchase/MemberLogin", r -> new Reply(200, "text/html; charset=utf-8", BackendServer.utf8(
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>e-Gift</title></head><body><h1>e-Gift shop</h1>"
                + "<button onclick='Android.CompleteOrder(JSON.stringify({OrderId: \"G\" + Date.now(), PaymentAmount: \"100.00\","
                + " Currency: \"HKD\", Description: \"e-Gift\"}))'>Pay</button></body></html>")));
        server.route("/web/*", r -> {
            String name = r.path.substring("/web/".length()).replaceAll("[^A-Za-z0-9._-]", "");
            return new Reply(200, "text/html; charset=utf-8", BackendServer.utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1><p>Stand-in web page.</p></body></html>"));
        });
    }

    static JsonObject seed(Request r) {
        return r.store().seed("content.json").getAsJsonObject();
    }

    /** True when the request asks for English: body lang (HomePageRequest) 3, else header lang 3. */
    static boolean english(Request r) {
        Integer lang = r.integer("lang");
        return lang != null ? lang == 3 : "3".equals(r.header("lang"));
    }

    /** A banner seed as the app's banner class: Image in the asked language, no Image_En. */
    static JsonObject banner(JsonObject seed, boolean english) {
        JsonObject b = seed.deepCopy();
        JsonElement en = b.remove("Image_En");
        if (english && en != null && !en.isJsonNull()) b.add("Image", en);
        return b;
    }
}
