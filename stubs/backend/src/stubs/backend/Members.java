// Stand-in for the app's backend server: the member area (login, token check).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * POST /NoAuthority/Login_V3 (LoginRequest -> LoginResponse) and POST /NoAuthority/CheckToken_V3
 * (CheckTokenRequest -> LoginResponse). The app sends EmailPhoneNo and Password encrypted
 * (needEncode=false) and decrypts the member's FirstName, LastName, Email and MobilePhoneNo, so
 * those go out encrypted; the seed (data/members.json) holds them in plain text. Both claim the
 * request's DynamicLinkIdentifier, when it names a shared link, into the login data's
 * RedeemDynamicLinkResponse (see {@link SharedLinks}).
 */
final class Members {
    /** MemberModel fields the app reads through AesCipher.decrypt. */
    private static final String[] ENCRYPTED = {"Email", "FirstName", "LastName", "MobilePhoneNo"};
    /** MemberModel fields, in the order of the app's class. */
    private static final String[] FIELDS = {"ID", "VIPNo", "Username", "Email", "FirstName", "LastName", "OctopusNo",
            "QRCode", "MobilePhoneNo", "AcceptEmail", "DateOfBirth", "Level", "LevelStr", "GExpirsEnd", "PushState",
            "MemberNo", "Title", "EncryptedMemberID", "MemberStatus", "OctopusDigitCode"};

    private Members() {
    }

    static void register(BackendServer server) {
        server.route("/NoAuthority/Login_V3", Members::login);
        server.route("/NoAuthority/CheckToken_V3", Members::checkToken);
    }

    static Object login(Request r) {
        String account, password;
        try {
            account = Crypto.decrypt(r.str("EmailPhoneNo"), false);
            password = Crypto.decrypt(r.str("Password"), false);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, "Invalid request.");
        }
        JsonObject m = r.store().memberByAccount(account);
        if (m == null || password == null || !password.equals(Store.text(m, "Password"))) {
            return Api.error(Api.FAILED, "Incorrect mobile number / email or password.");
        }
        int id = m.get("ID").getAsInt();
        Map<String, Object> redeemed = SharedLinks.redeem(r, m);
        return Api.ok(loginData(m, r.store().issueToken(id), language(r), redeemed));
    }

    static Object checkToken(Request r) {
        String token = r.str("TokenValue");
        JsonObject m = r.store().memberForToken(r.integer("UID"), token);
        if (m == null) return Api.error(Api.SESSION_EXPIRED, "Your session has expired. Please log in again.");
        return Api.ok(loginData(m, token, language(r), SharedLinks.redeem(r, m)));
    }

    /** The member whose member_id / member_token headers the app sent with a logged-in call, or null. */
    static JsonObject current(Request r) {
        try {
            String id = r.header("member_id");
            return id == null ? null : r.store().memberForToken(Integer.valueOf(id.trim()), r.header("member_token"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** LoginResponse.LoginData without a shared link claimed. */
    static Map<String, Object> loginData(JsonObject m, String token, int language) {
        return loginData(m, token, language, null);
    }

    /** LoginResponse.LoginData; redeemed is its RedeemDynamicLinkResponse (null: none). */
    static Map<String, Object> loginData(JsonObject m, String token, int language, Map<String, Object> redeemed) {
        return Api.obj(
                "ePoint", m.has("Points") ? m.get("Points").getAsInt() : 0,
                "Member", model(m),
                "MemberToken", Api.obj("UID", m.get("ID").getAsInt(), "TokenValue", token, "Language", language),
                "RedeemDynamicLinkResponse", redeemed);
    }

    /** MemberModel: the seed member's fields, with the app's encrypted ones encrypted. */
    static JsonObject model(JsonObject m) {
        JsonObject out = new JsonObject();
        for (String f : FIELDS) {
            JsonElement v = m.get(f);
            out.add(f, v);
        }
        for (String f : ENCRYPTED) {
            String plain = Store.text(m, f);
            if (plain != null) out.addProperty(f, Crypto.encrypt(plain, false));
        }
        // The app shows EncryptedMemberID as the member's QR code.
        out.addProperty("EncryptedMemberID", Crypto.encrypt(m.get("ID").getAsString(), false));
        return out;
    }

    /** The request's Language (3 English, 2 otherwise), else the lang header. */
    static int language(Request r) {
        Integer l = r.integer("Language");
        if (l == null) l = "3".equals(r.header("lang")) ? 3 : 2;
        return l;
    }
}
