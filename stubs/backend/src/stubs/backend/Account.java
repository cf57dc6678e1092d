// Stand-in for the app's backend server: the account area (registration, SMS codes, password reset, extra codes).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * <ul>
 * <li>POST /NoAuthority/RegisterChecking_V4 (MemberRegisterCheckingRequest: Email, MobilePhoneNo, Password,
 * FirstName, LastName encrypted) -> BaseResponse; 100001 when the mobile number or e-mail is a member's.</li>
 * <li>POST /NoAuthority/SendSmsCode_V1 (SendSMSCodeRequest: PhoneNo, encrypted or plain, codeType 8 register / 32
 * mobile update, isRedeliver) -> BaseResponse; for those two, 100001 when the number is already a member's.</li>
 * <li>POST /NoAuthority/Register_V4 (MemberRegisterRequest: the checking fields plus SmsVerificationCode, plain, as
 * sent to PhoneNo with codeType 8, DynamicLinkIdentifier claimed as by Login_V3) -> LoginResponse as Login_V3: the
 * new member, logged in.</li>
 * <li>POST /NoAuthority/ForgetPassword_V3 (ForgetPasswordRequest: EmailPhoneNo encrypted, IsRedeliver) ->
 * BaseResponse; sends a reset code to the member's mobile number.</li>
 * <li>POST /NoAuthority/ResetPassword_V4 (ResetPasswordRequest: EmailPhoneNo and Code encrypted, NewPassword as
 * typed) -> LoginResponse as Login_V3: the member with the new password, logged in.</li>
 * <li>POST /MonthlyDraw/RedeemExtraCode (RedeemExtraCodeRequest: activityId) -> RedeemExtraCodeResponse: isSuccess
 * true once per member and lucky-star event (events.json, ActivityKind 4); 700000 without a member.</li>
 * </ul>
 * No SMS goes out: every code is the JVM property backend.sms.code, else data/sms.json Code, valid for its
 * ValidSeconds; each issued code is printed as "SMS to MOBILE: CODE". A code is used up by the call it verifies.
 */
final class Account {
    static final String INVALID = "Invalid request.";
    static final String MOBILE_TAKEN = "This mobile number is already registered.";
    static final String EMAIL_TAKEN = "This email is already registered.";
    static final String NOT_MEMBER = "This mobile number / email is not registered.";
    static final String WRONG_CODE = "Incorrect or expired verification code.";
    static final String WRONG_EXTRA_CODE = "Invalid code.";
    static final String EXTRA_CODE_USED = "This code has already been redeemed.";
    /** SendSMSCodeRequest codeType of the registration flow. */
    static final int REGISTER_CODE = 8;
    /** SendSMSCodeRequest codeType of the mobile number update flow. */
    static final int MOBILE_UPDATE_CODE = 32;

    private Account() {
    }

    static void register(BackendServer server) {
        server.route("/NoAuthority/RegisterChecking_V4", Account::registerChecking);
        server.route("/NoAuthority/SendSmsCode_V1", Account::sendSmsCode);
        server.route("/NoAuthority/Register_V4", Account::register);
        server.route("/NoAuthority/ForgetPassword_V3", Account::forgetPassword);
        server.route("/NoAuthority/ResetPassword_V4", Account::resetPassword);
        server.route("/MonthlyDraw/RedeemExtraCode", Account::redeemExtraCode);
    }

    static Object registerChecking(Request r) {
        JsonObject m;
        try {
            m = newMember(r);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, INVALID);
        }
        String taken = taken(r.store(), m);
        return taken != null ? Api.error(Api.FAILED, taken) : Api.ok();
    }

    static Object sendSmsCode(Request r) {
        String mobile = trim(either(r.str("PhoneNo")));
        Integer type = r.integer("codeType");
        if (mobile == null || type == null) return Api.error(Api.FAILED, INVALID);
        boolean newNumber = type == REGISTER_CODE || type == MOBILE_UPDATE_CODE;
        if (newNumber && r.store().memberByAccount(mobile) != null) return Api.error(Api.FAILED, MOBILE_TAKEN);
        issueCode(r.store(), type + ":" + mobile, mobile);
        return Api.ok();
    }

    static Object register(Request r) {
        JsonObject m;
        try {
            m = newMember(r);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, INVALID);
        }
        Store store = r.store();
        String taken = taken(store, m);
        if (taken != null) return Api.error(Api.FAILED, taken);
        String mobile = Store.text(m, "MobilePhoneNo");
        if (!store.takeCode(REGISTER_CODE + ":" + mobile, either(r.str("SmsVerificationCode")))) {
            return Api.error(Api.FAILED, WRONG_CODE);
        }
        if (store.addMember(m) == null) return Api.error(Api.FAILED, MOBILE_TAKEN);
        int id = m.get("ID").getAsInt();
        String no = String.format("8800%012d", id);
        m.addProperty("VIPNo", no);
        m.addProperty("QRCode", no);
        m.addProperty("MemberNo", String.format("M%07d", id));
        Map<String, Object> redeemed = SharedLinks.redeem(r, m);
        return Api.ok(Members.loginData(m, store.issueToken(id), Members.language(r), redeemed));
    }

    /** The member named by EmailPhoneNo (encrypted mobile or e-mail), else the error to answer. */
    private static Object account(Request r) {
        JsonObject m;
        try {
            m = r.store().memberByAccount(trim(secret(r.str("EmailPhoneNo"))));
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, INVALID);
        }
        return m == null ? Api.error(Api.FAILED, NOT_MEMBER) : m;
    }

    static Object forgetPassword(Request r) {
        Object found = account(r);
        if (!(found instanceof JsonObject)) return found;
        JsonObject m = (JsonObject) found;
        issueCode(r.store(), "reset:" + m.get("ID").getAsInt(), Store.text(m, "MobilePhoneNo"));
        return Api.ok();
    }

    static Object resetPassword(Request r) {
        Object found = account(r);
        if (!(found instanceof JsonObject)) return found;
        JsonObject m = (JsonObject) found;
        String password = r.str("NewPassword");
        if (password == null || password.isEmpty()) return Api.error(Api.FAILED, INVALID);
        int id = m.get("ID").getAsInt();
        if (!r.store().takeCode("reset:" + id, either(r.str("Code")))) return Api.error(Api.FAILED, WRONG_CODE);
        synchronized (m) {
            m.addProperty("Password", password);
        }
        return Api.ok(Members.loginData(m, r.store().issueToken(id), Members.language(r)));
    }

    static Object redeemExtraCode(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        Integer activityId = r.integer("activityId");
        if (activityId == null || !luckyStarEvent(r.store(), activityId)) return Api.error(Api.FAILED, WRONG_EXTRA_CODE);
        synchronized (m) {
            JsonArray used = m.has("ExtraCodes") ? m.getAsJsonArray("ExtraCodes") : new JsonArray();
            if (used.contains(new JsonPrimitive(activityId))) return Api.error(Api.FAILED, EXTRA_CODE_USED);
            used.add(activityId);
            m.add("ExtraCodes", used);
        }
        return Api.ok(Api.obj("isSuccess", true));
    }

    /** A member built from a register (or register checking) request; IllegalArgumentException when a field is bad. */
    static JsonObject newMember(Request r) {
        String mobile = trim(secret(r.str("MobilePhoneNo"))), password = secret(r.str("Password"));
        if (mobile == null || password == null) throw new IllegalArgumentException("mobile number and password needed");
        JsonObject m = new JsonObject();
        m.addProperty("Password", password);
        m.addProperty("Points", 0);
        m.addProperty("Username", mobile);
        m.addProperty("Email", trim(secret(r.str("Email"))));
        m.addProperty("FirstName", trim(secret(r.str("FirstName"))));
        m.addProperty("LastName", trim(secret(r.str("LastName"))));
        m.addProperty("OctopusNo", trim(r.str("OctopusNo")));
        m.addProperty("MobilePhoneNo", mobile);
        JsonElement accept = r.json().get("AcceptEmail");
        m.addProperty("AcceptEmail", accept != null && accept.isJsonPrimitive() && accept.getAsBoolean());
        m.addProperty("DateOfBirth", trim(r.str("DateOfBirth")));
        m.addProperty("Level", 2);
        m.addProperty("LevelStr", "S");
        m.add("GExpirsEnd", null);
        m.addProperty("PushState", true);
        m.addProperty("Title", trim(r.str("Title")));
        m.addProperty("MemberStatus", 1);
        m.addProperty("OctopusDigitCode", trim(r.str("OctopusDigitCode")));
        m.addProperty("PromoCode", trim(r.str("PromoCode")));
        m.addProperty("Language", Members.language(r));
        return m;
    }

    /** The error message when the new member's mobile number or e-mail is already a member's, else null. */
    static String taken(Store store, JsonObject m) {
        if (store.memberByAccount(Store.text(m, "MobilePhoneNo")) != null) return MOBILE_TAKEN;
        String email = Store.text(m, "Email");
        return email != null && store.memberByAccount(email) != null ? EMAIL_TAKEN : null;
    }

    /** Keeps the configured code for the key, logs it as sent to the mobile number and returns its expiry (epoch ms). */
    static long issueCode(Store store, String key, String mobile) {
        JsonObject seed = store.seed("sms.json").getAsJsonObject();
        String code = System.getProperty("backend.sms.code");
        if (code == null || code.isBlank()) code = Store.text(seed, "Code");
        int seconds = seed.has("ValidSeconds") ? seed.get("ValidSeconds").getAsInt() : 300;
        long expiresAt = System.currentTimeMillis() + seconds * 1000L;
        store.putCode(key, code.trim(), expiresAt);
        System.out.println("SMS to " + mobile + ": " + code.trim());
        return expiresAt;
    }

    static boolean luckyStarEvent(Store store, int id) {
        for (JsonElement e : store.seed("events.json").getAsJsonArray()) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("ID").getAsInt() == id && ev.get("ActivityKind").getAsInt() == 4) return true;
        }
        return false;
    }

    /** A field the app encrypts, as plain text; blank (sent as is) gives null. */
    static String secret(String text) {
        if (text == null || text.isBlank()) return null;
        String plain = Crypto.decrypt(text.trim(), false);
        return plain.isEmpty() ? null : plain;
    }

    /** A field one flow encrypts and another sends plain: decrypted when it is a cipher text, else as sent. */
    static String either(String text) {
        try {
            return secret(text);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static String trim(String s) {
        return s == null || s.isBlank() ? null : s.trim();
    }
}
