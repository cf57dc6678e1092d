// Stand-in for the app's backend server: the promotion area (promotion list and detail).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Promotions (sales campaigns) are data/promotions.json (PromotionModel objects; the home feed shows those with
 * ShowInHomePage). A promotion runs from Start to End ("yyyy-MM-ddTHH:mm:ss"). No member is needed.
 * <ul>
 * <li>POST /SalesCampaign/SalesCampaign_V1 (ListRequest: PageSize) -> PromotionListResponse, Data: {RecordCount,
 * ModelList: [PromotionModel]}: the running promotions (Start..End holds now) in OrderID order. The app's paging
 * source (PromotionDataSource) asks for the first PageSize items and keeps those from the range start on, so
 * ModelList is the first PageSize promotions (all when PageSize is absent or below 1) and RecordCount the number of
 * running promotions in all.</li>
 * <li>POST /SalesCampaign/Get (PromotionDetailRequest: SalesCampaignId, the promotion's ID) -> PromotionDetailResponse,
 * Data: the promotion. 100001 {@link #NO_PROMOTION} for an unknown ID, {@link #ENDED} for one whose End has passed and
 * {@link #NOT_STARTED} for one whose Start has not come.</li>
 * </ul>
 */
final class Promotions {
    static final String FILE = "promotions.json";
    static final String NO_PROMOTION = "No such promotion.";
    static final String ENDED = "This promotion has ended.";
    static final String NOT_STARTED = "This promotion has not started yet.";

    private Promotions() {
    }

    static void register(BackendServer server) {
        server.route("/SalesCampaign/SalesCampaign_V1", Promotions::list);
        server.route("/SalesCampaign/Get", Promotions::detail);
    }

    static Object list(Request r) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> listed = new ArrayList<>();
        for (JsonElement e : r.store().seed(FILE).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (Stamps.open(p, "Start", "End", now)) listed.add(p.deepCopy());
        }
        listed.sort(Comparator.comparingInt(p -> Lottery.number(p, "OrderID", 0)));
        return Api.page(r, listed);
    }

    static Object detail(Request r) {
        Integer id = r.integer("SalesCampaignId");
        if (id == null) return Api.error(Api.FAILED, Account.INVALID);
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : r.store().seed(FILE).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (Lottery.number(p, "ID", -1) != id) continue;
            if (Stamps.before(p, "End", now)) return Api.error(Api.FAILED, ENDED);
            LocalDateTime start = Lottery.dateTime(Store.text(p, "Start"));
            if (start != null && now.isBefore(start)) return Api.error(Api.FAILED, NOT_STARTED);
            return Api.ok(p.deepCopy());
        }
        return Api.error(Api.FAILED, NO_PROMOTION);
    }
}
