// Stand-in for the app's backend server: the e-stamp area (my e-stamps, favourites, detail, sharing and donating, with Kakao e-stamp shares handed to Kakao) and the share steps the gift, point and Kakao shares use too (charities, friend check, OTP).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A member's e-stamp cards are the member's list in data/stamps.json (keyed by member ID; DrateTecModel objects; the
 * home feed shows those with ShowInHomePage). A card's ID is its StampId; Balance is the member's stamps on it and
 * BalanceShowOnCard the stamps on the card being filled (Balance 0 gives 0, else ((Balance - 1) mod PunchQty) + 1).
 * Dates are "yyyy-MM-ddTHH:mm:ss". All calls but /Content/Charity need the member_id / member_token headers of a live
 * token, else 700000.
 * <ul>
 * <li>POST /Stamp/MyStamps (DrateTecListRequest: PageSize, OrderByExpiryDate, FavorOnly) -> DrateTecListResponse,
 * Data: {RecordCount, ModelList: [DrateTecModel]}: the member's cards whose RedemptionEnd has not passed, in OrderID
 * order, or by RedemptionEnd (soonest first) with OrderByExpiryDate (the "expiring soon" tab); FavorOnly keeps those
 * with IsFavorite. The app's paging source (DrateTecDataSource) asks for the first PageSize cards, then for start +
 * count and keeps those from start on, so ModelList is the first PageSize cards (all when PageSize is absent or below
 * 1) and RecordCount the number in all.</li>
 * <li>POST /Account/Favor (DrateTecFavorRequest: stampId, added) -> BaseResponse: sets the card's IsFavorite to added
 * (toggles without it), so the favourites tab and the home feed show it. 100001 for a card the member does not
 * have.</li>
 * <li>POST /Stamp/GetSingleStamp (SingleDrateTecRequest: StampId) -> SingleDrateTecResponse, Data: the member's
 * card (DrateTecModel); 100001 for a card the member does not have.</li>
 * <li>POST /Content/Charity -> CharityListResponse, Data: [CharityModel] from data/charities.json, those whose
 * ValidStartTime..ValidEndTime holds now, in OrderID order. No member is needed.</li>
 * <li>POST /Member/CheckFriendPhoneNo (CheckFriendPhoneNoRequest: phoneNo, AES encrypted, needEncode false) ->
 * BaseResponse: 100000 when the number (digits only; a leading 852 country code of an 11-digit number is dropped) is
 * another member's mobile number, 100001 {@link #NOT_MEMBER} when no member has it (the app then offers a share to
 * a non-member), 100002 for a missing or short number or the member's own.</li>
 * <li>POST /Member/RequestOTP_V2 (RequestOTPRequest: otpType, the share type: 2 e-stamps, 4 gifts, 5 points, 8 shop)
 * -> RequestOTPResponse, Data: {OTPValue}: a new 6-digit code for that share type, valid for 10 minutes, replacing
 * the member's earlier one; the app sends it back, encrypted, as the share's OTPNo. 100001 for another type.</li>
 * <li>POST /Member/ShareStamp (ShareDrateTecRequest: ReceiverPhoneNo encrypted, OTPNo encrypted with needEncode,
 * SendStamps [{StampId, SendQty}], ShareToNonMember, ShareToCharityID) -> ShareResponse. A request with an item
 * fromKakao true is a Kakao e-stamp share ({@link Kakao#shareStamp(Request, BackendServer.Handler)}, which checks
 * the receiver, charity and OTPNo as below); any other is this share. ShareResponse.Data: {Identifier,
 * DynamicLink, Message, MessageEn, ShareItemList, ShareItemEnList, eGiftingTemplateUrl null}. Each card must be the
 * member's, IsCanShare, with SendQty of at least 1 and no more in all than its Balance; OTPNo must be the member's
 * unused type-2 code. The sender's Balance drops by what is sent. With ShareToCharityID (a charity /Content/Charity
 * lists) the stamps are donated (kept on the member as Donations). Otherwise ReceiverPhoneNo is checked as in
 * CheckFriendPhoneNo: a member gets the stamps on the card of the same PromID (a copy of the sender's card when they
 * have none); a non-member needs ShareToNonMember true and gets a link (DynamicLink "${base}app?type=70&amp;linkid=ID",
 * an entry of the shared_links state, see {@link SharedLinks}) for the WhatsApp message; without ShareToNonMember it
 * is 100001 {@link #NOT_MEMBER}. ShareItemList / ShareItemEnList are "title x count" per card. Errors are
 * 100001 (100002 for the receiver number) and change nothing.</li>
 * </ul>
 * The gift and point shares ({@link Gifts}, {@link Points}) use the same receiver check, share codes and links.
 */
final class Stamps {
    static final String FILE = "stamps.json";
    static final String NO_STAMP = "No such e-stamp.";
    static final String NO_ITEMS = "Please choose what to share.";
    static final String NOT_SHAREABLE = "This item cannot be shared.";
    static final String TOO_MANY = "You do not have enough to share.";
    static final String NO_CHARITY = "No such charity.";
    static final String NOT_MEMBER = "This mobile number is not a member.";
    static final String BAD_PHONE = "Please enter a valid mobile number.";
    static final String SELF = "You cannot share with yourself.";
    static final String BAD_OTP = "The verification code is wrong or has expired.";
    static final int PHONE_ERROR = 100002;
    /** Share types (the app's ShareType), also the OTP types. */
    static final int STAMP = 2;
    static final int GIFT = 4;
    static final int POINT = 5;
    static final int SHOP = 8;
    private static final long OTP_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Share identifiers and link ids, unique within the JVM. */
    private static final AtomicInteger SHARE_IDS = new AtomicInteger(700000);
    /** CharityModel fields, in the order of the app's class. */
    private static final String[] CHARITY_FIELDS = {"AssociateMemberSystemID", "CharityIRNumber", "CreatedTime",
            "CharityPhone", "ID", "Logo", "Name", "NameEn", "OrderID", "ValidEndTime", "ValidStartTime"};

    private Stamps() {
    }

    static void register(BackendServer server) {
        server.route("/Stamp/MyStamps", Stamps::myStamps);
        server.route("/Account/Favor", Stamps::favor);
        server.route("/Stamp/GetSingleStamp", Stamps::singleStamp);
        server.route("/Content/Charity", Stamps::charities);
        server.route("/Member/CheckFriendPhoneNo", Stamps::checkFriendPhoneNo);
        server.route("/Member/RequestOTP_V2", Stamps::requestOtp);
        // Kakao e-stamps (items with fromKakao true) go to Kakao's share; the others to this one.
        server.route("/Member/ShareStamp", r -> Kakao.shareStamp(r, Stamps::shareStamp));
    }

    static Object myStamps(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        boolean favorOnly = Lottery.flag(r.json().get("FavorOnly"));
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> listed = new ArrayList<>();
        synchronized (m) {
            for (JsonElement e : Home.ofMember(r, FILE, m)) {
                JsonObject s = e.getAsJsonObject();
                if (before(s, "RedemptionEnd", now)) continue;
                if (favorOnly && !Lottery.flag(s.get("IsFavorite"))) continue;
                listed.add(s.deepCopy());
            }
        }
        return Api.pageByOrder(r, listed, "RedemptionEnd");
    }

    static Object favor(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer id = r.integer("stampId");
        if (id == null) return Api.error(Api.FAILED, Account.INVALID);
        JsonElement added = r.json().get("added");
        synchronized (m) {
            JsonObject s = stamp(r, m, id);
            if (s == null) return Api.error(Api.FAILED, NO_STAMP);
            boolean on = added != null && added.isJsonPrimitive() ? Lottery.flag(added) : !Lottery.flag(s.get("IsFavorite"));
            s.addProperty("IsFavorite", on);
        }
        return Api.ok();
    }

    static Object singleStamp(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer id = r.integer("StampId");
        if (id == null) return Api.error(Api.FAILED, Account.INVALID);
        synchronized (m) {
            JsonObject s = stamp(r, m, id);
            return s == null ? Api.error(Api.FAILED, NO_STAMP) : Api.ok(s.deepCopy());
        }
    }

    static Object charities(Request r) {
        List<JsonObject> listed = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : r.store().seed("charities.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (open(c, "ValidStartTime", "ValidEndTime", now)) listed.add(c);
        }
        listed.sort(Comparator.comparingInt(c -> Lottery.number(c, "OrderID", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : listed) out.add(Events.ordered(c, CHARITY_FIELDS));
        return Api.ok(out);
    }

    static Object checkFriendPhoneNo(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String phone = phone(r.str("phoneNo"));
        if (phone == null) return Api.error(PHONE_ERROR, BAD_PHONE);
        JsonObject friend = r.store().memberByAccount(phone);
        if (friend == m) return Api.error(PHONE_ERROR, SELF);
        return friend == null ? Api.error(Api.FAILED, NOT_MEMBER) : Api.ok();
    }

    static Object requestOtp(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer type = r.integer("otpType");
        if (type == null || (type != STAMP && type != GIFT && type != POINT && type != SHOP)) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store().putCode(otpKey(m, type), code, System.currentTimeMillis() + OTP_MS);
        return Api.ok(Api.obj("OTPValue", code));
    }

    static Object shareStamp(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Map<Integer, Integer> counts = counts(r.json().get("SendStamps"), "StampId", "SendQty");
        if (counts == null) return Api.error(Api.FAILED, Account.INVALID);
        if (counts.isEmpty()) return Api.error(Api.FAILED, NO_ITEMS);
        Object found = recipient(r, m);
        if (!(found instanceof Receiver)) return found;
        JsonObject charity = ((Receiver) found).charity;
        JsonObject friend = ((Receiver) found).member;
        Object[] locks = lockOrder(m, friend);
        synchronized (locks[0]) {
            synchronized (locks[1]) {
                List<JsonObject> cards = new ArrayList<>();
                for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                    JsonObject s = stamp(r, m, c.getKey());
                    if (s == null) return Api.error(Api.FAILED, NO_STAMP);
                    if (!Lottery.flag(s.get("IsCanShare"))) return Api.error(Api.FAILED, NOT_SHAREABLE);
                    if (Lottery.number(s, "Balance", 0) < c.getValue()) return Api.error(Api.FAILED, TOO_MANY);
                    cards.add(s);
                }
                if (!takeOtp(r, m, STAMP)) return Api.error(Api.FAILED, BAD_OTP);
                List<String> items = new ArrayList<>(), itemsEn = new ArrayList<>();
                JsonArray given = new JsonArray();
                int i = 0;
                for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                    JsonObject s = cards.get(i++);
                    int n = c.getValue();
                    setBalance(s, Lottery.number(s, "Balance", 0) - n);
                    items.add(Store.text(s, "Title") + " x " + n);
                    itemsEn.add(Store.text(s, "Title_En") + " x " + n);
                    JsonObject g = new JsonObject();
                    g.addProperty("PromID", Lottery.number(s, "PromID", 0));
                    g.addProperty("StampId", c.getKey());
                    g.addProperty("Qty", n);
                    given.add(g);
                    if (friend != null) receive(r, friend, s, n);
                }
                String id = String.valueOf(SHARE_IDS.incrementAndGet());
                if (charity != null) {
                    JsonArray donations = m.has("Donations") ? m.getAsJsonArray("Donations") : new JsonArray();
                    JsonObject d = new JsonObject();
                    d.addProperty("Identifier", id);
                    d.add("CharityID", charity.get("ID"));
                    d.add("Stamps", given);
                    d.addProperty("Time", Lottery.now());
                    donations.add(d);
                    m.add("Donations", donations);
                }
                String link = null;
                if (charity == null && friend == null) {
                    id = link(r, m, items, itemsEn, null);
                    linkEntry(r, id).add("Stamps", given);
                    link = linkUrl(r, id);
                }
                return shareData(m, id, link, items, itemsEn);
            }
        }
    }

    // ---- shared by the gift and point shares ----

    /**
     * The share's receiver: a member, or a non-member's number when ShareToNonMember is set; for an e-stamp share, a
     * charity instead (member and phone null).
     */
    static final class Receiver {
        final JsonObject member;
        final String phone;
        final JsonObject charity;

        Receiver(JsonObject member, String phone, JsonObject charity) {
            this.member = member;
            this.phone = phone;
            this.charity = charity;
        }
    }

    /**
     * An e-stamp share's receiver (this tab's and Kakao's): the charity of ShareToCharityID when it is set and not 0
     * (100001 {@link #NO_CHARITY} when /Content/Charity does not list it), else {@link #receiver}; or the error reply.
     */
    static Object recipient(Request r, JsonObject m) {
        Integer charityId = r.integer("ShareToCharityID");
        if (charityId == null || charityId == 0) return receiver(r, m);
        JsonObject charity = charity(r, charityId);
        return charity == null ? Api.error(Api.FAILED, NO_CHARITY) : new Receiver(null, null, charity);
    }

    /** The request's receiver (ReceiverPhoneNo, ShareToNonMember) as a {@link Receiver}, or the error reply. */
    static Object receiver(Request r, JsonObject m) {
        String phone = phone(r.str("ReceiverPhoneNo"));
        if (phone == null) return Api.error(PHONE_ERROR, BAD_PHONE);
        JsonObject friend = r.store().memberByAccount(phone);
        if (friend == m) return Api.error(PHONE_ERROR, SELF);
        if (friend == null && !Lottery.flag(r.json().get("ShareToNonMember"))) return Api.error(Api.FAILED, NOT_MEMBER);
        return new Receiver(friend, phone, null);
    }

    /** True when the request's OTPNo is the member's unused code of the share type; it is then used up. */
    static boolean takeOtp(Request r, JsonObject m, int type) {
        String sent = r.str("OTPNo");
        if (sent == null) return false;
        String code;
        try {
            code = Crypto.decrypt(sent, true);
        } catch (IllegalArgumentException e) {
            try {
                code = Crypto.decrypt(sent, false);
            } catch (IllegalArgumentException e2) {
                code = sent;
            }
        }
        return r.store().takeCode(otpKey(m, type), code);
    }

    private static String otpKey(JsonObject m, int type) {
        return "share-otp:" + m.get("ID").getAsString() + ":" + type;
    }

    /**
     * An encrypted (needEncode false) or plain mobile number as the digits a member's MobilePhoneNo holds (an 11-digit
     * number starting 852 loses the country code), or null when it has fewer than 8 digits.
     */
    static String phone(String sent) {
        String plain = Account.either(Account.trim(sent));
        if (plain == null) return null;
        String digits = plain.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("852")) digits = digits.substring(3);
        return digits.length() < 8 ? null : digits;
    }

    /** Adds a link for a non-member to the shared links (claimed at login, see {@link SharedLinks}); returns its id. */
    static String link(Request r, JsonObject m, List<String> items, List<String> itemsEn, Integer points) {
        String id = "S" + SHARE_IDS.incrementAndGet() + String.format("%04d", RANDOM.nextInt(10000));
        JsonObject link = new JsonObject();
        if (points != null) link.addProperty("Points", points);
        link.addProperty("ShareMessage", message(m, false));
        link.addProperty("ShareMessage_En", message(m, true));
        link.add("ItemTitle", strings(items));
        link.add("ItemTitle_En", strings(itemsEn));
        link.addProperty("FromMemberID", m.get("ID").getAsInt());
        link.addProperty("CreatedTime", Lottery.now());
        JsonObject links = r.store().seed("shared_links.json").getAsJsonObject();
        synchronized (links) {
            links.add(id, link);
        }
        return id;
    }

    static JsonObject linkEntry(Request r, String id) {
        return r.store().seed("shared_links.json").getAsJsonObject().getAsJsonObject(id);
    }

    static String linkUrl(Request r, String id) {
        return r.store().baseUrl() + "app?type=70&linkid=" + id;
    }

    /** ShareResponse.Data. */
    static Object shareData(JsonObject m, String id, String link, List<String> items, List<String> itemsEn) {
        return Api.ok(Api.obj(
                "Identifier", id,
                "DynamicLink", link,
                "Message", message(m, false),
                "MessageEn", message(m, true),
                "ShareItemList", items,
                "ShareItemEnList", itemsEn,
                "eGiftingTemplateUrl", null));
    }

    /** The intro line of the share message, naming the sender by first name. */
    private static String message(JsonObject m, boolean english) {
        String name = Lottery.orEmpty(Store.text(m, "FirstName")).trim();
        if (english) return (name.isEmpty() ? "Your friend" : name) + " sent you:";
        return "你的朋友" + name + "送你：";
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    /**
     * The items of a share list ([{idField, qtyField}]) as id -> total count, in the order first named; null when an
     * entry has no id or a count below 1.
     */
    static Map<Integer, Integer> counts(JsonElement list, String idField, String qtyField) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) return null;
            Integer id = Lottery.number(e.getAsJsonObject(), idField);
            Integer n = Lottery.number(e.getAsJsonObject(), qtyField);
            if (id == null || n == null || n < 1) return null;
            out.merge(id, n, Integer::sum);
        }
        return out;
    }

    /** The two members in ID order (the same object twice when there is one), for nested locking. */
    static Object[] lockOrder(JsonObject a, JsonObject b) {
        if (b == null || b == a) return new Object[]{a, a};
        return a.get("ID").getAsInt() < b.get("ID").getAsInt() ? new Object[]{a, b} : new Object[]{b, a};
    }

    /** The member's list in a seed file keyed by member ID, added to the seed when the member has none. */
    static JsonArray memberList(Request r, String file, JsonObject m) {
        JsonObject seed = r.store().seed(file).getAsJsonObject();
        String key = m.get("ID").getAsString();
        synchronized (seed) {
            JsonElement list = seed.get(key);
            if (list == null || !list.isJsonArray()) {
                list = new JsonArray();
                seed.add(key, list);
            }
            return list.getAsJsonArray();
        }
    }

    /** Puts a new list for the member in the seed (a fresh array, as a reader may still be going through the old). */
    static void replaceMemberList(Request r, String file, JsonObject m, JsonArray list) {
        JsonObject seed = r.store().seed(file).getAsJsonObject();
        synchronized (seed) {
            seed.add(m.get("ID").getAsString(), list);
        }
    }

    private static JsonObject stamp(Request r, JsonObject m, int id) {
        for (JsonElement e : Home.ofMember(r, FILE, m)) {
            JsonObject s = e.getAsJsonObject();
            if (Lottery.number(s, "ID", -1) == id) return s;
        }
        return null;
    }

    private static void setBalance(JsonObject s, int balance) {
        int punch = Math.max(1, Lottery.number(s, "PunchQty", 1));
        s.addProperty("Balance", balance);
        s.addProperty("BalanceShowOnCard", balance <= 0 ? 0 : ((balance - 1) % punch) + 1);
    }

    /** Adds n stamps to the friend's card of the card's PromID, or gives the friend a copy of the card. */
    private static void receive(Request r, JsonObject friend, JsonObject card, int n) {
        int prom = Lottery.number(card, "PromID", -1);
        for (JsonElement e : memberList(r, FILE, friend)) {
            JsonObject s = e.getAsJsonObject();
            if (Lottery.number(s, "PromID", -2) == prom) {
                setBalance(s, Lottery.number(s, "Balance", 0) + n);
                s.addProperty("Badge", Lottery.number(s, "Badge", 0) + 1);
                return;
            }
        }
        JsonObject copy = card.deepCopy();
        copy.addProperty("IsFavorite", false);
        copy.addProperty("SendQty", 0);
        copy.addProperty("Badge", 1);
        copy.addProperty("CreatedTime", Lottery.now());
        setBalance(copy, n);
        JsonArray list = memberList(r, FILE, friend).deepCopy();
        list.add(copy);
        replaceMemberList(r, FILE, friend, list);
    }

    /** The charity of data/charities.json with the ID, while its ValidStartTime..ValidEndTime holds now, or null. */
    static JsonObject charity(Request r, int id) {
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : r.store().seed("charities.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (Lottery.number(c, "ID", -1) == id && open(c, "ValidStartTime", "ValidEndTime", now)) return c;
        }
        return null;
    }

    /** True when the from..to period (either may be absent) holds the time. */
    static boolean open(JsonObject o, String from, String to, LocalDateTime t) {
        LocalDateTime a = Lottery.dateTime(Store.text(o, from)), b = Lottery.dateTime(Store.text(o, to));
        return (a == null || !t.isBefore(a)) && (b == null || !t.isAfter(b));
    }

    /** True when the date field is set and lies before the time. */
    static boolean before(JsonObject o, String field, LocalDateTime t) {
        LocalDateTime d = Lottery.dateTime(Store.text(o, field));
        return d != null && d.isBefore(t);
    }
}
