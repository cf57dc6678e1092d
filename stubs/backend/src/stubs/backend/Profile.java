// Stand-in for the app's backend server: the member's own profile (marketing e-mails, details, mobile number, e-mail
// and Octopus number, password) and account deletion.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * All need the member_id / member_token headers of a live token. The /Member paths answer BaseResponse, 700000
 * without a member; what they change is kept on the member, so later Login / CheckToken answers show it.
 * <ul>
 * <li>POST /Member/ChangeAcceptEmail (ChangeAcceptEmailRequest: accept) stores AcceptEmail.</li>
 * <li>POST /Member/Profile (UpdateProfileRequest: FirstName, LastName and MobileNo encrypted, DateOfBirth, Title)
 * stores the names, birthday and title; a MobileNo that is another member's is refused. The number itself changes
 * only through ReplaceMobilePhone.</li>
 * <li>POST /Member/ReplaceMobilePhone (ReplaceMobilePhoneRequest: MobileNo and Password encrypted, ValidationCode
 * as sent to MobileNo by SendSmsCode_V1 with codeType 32) stores the new mobile number.</li>
 * <li>POST /Member/ReplaceEmailAndOctopusNo_V2 (ReplaceEmailAndOctopusNoRequest: NewEmail and Password encrypted,
 * NewOctopusNo, OctopusDigitCode) stores the new e-mail and / or Octopus number (a blank one is left as it was)
 * when the password is the member's.</li>
 * <li>POST /Member/UpdatePassword_V1 (UpdatePasswordRequest: OldPassword, NewPassword encrypted) stores the new
 * password when the old one is the member's.</li>
 * </ul>
 * The api/AccountDeletion paths answer as the app's Restful calls read them: 200 with an empty object, 400 with the
 * message, 401 without a member.
 * <ul>
 * <li>POST api/AccountDeletion/SubmitFeedback (AccountDeletionSubmitFeedbackRequest: question1Choices,
 * question1Answer, question2Answer, question3Answer) keeps the answers on the member.</li>
 * <li>POST api/AccountDeletion/RequestOtp (AccountDeletionOTPRequest: mobileNo, the member's own, plain;
 * isRedeliver) sends a deletion code to it.</li>
 * <li>POST api/AccountDeletion/DeleteAccount (AccountDeletionDeleteAccountRequest: otpCode and the answers) marks
 * the member Deleted when the code is right: its mobile number and e-mail no longer log in nor count as taken. The
 * token lives on until the app's Logout.</li>
 * </ul>
 */
final class Profile {
    static final String WRONG_PASSWORD = "Incorrect password.";
    static final String NO_CHANGE = "Please enter a new email or Octopus number.";

    private Profile() {
    }

    static void register(BackendServer server) {
        server.route("/Member/ChangeAcceptEmail", Profile::changeAcceptEmail);
        server.route("/Member/Profile", Profile::updateProfile);
        server.route("/Member/ReplaceMobilePhone", Profile::replaceMobilePhone);
        server.route("/Member/ReplaceEmailAndOctopusNo_V2", Profile::replaceEmailAndOctopusNo);
        server.route("/Member/UpdatePassword_V1", Profile::updatePassword);
        server.route("/api/AccountDeletion/SubmitFeedback", Profile::submitFeedback);
        server.route("/api/AccountDeletion/RequestOtp", Profile::requestDeletionOtp);
        server.route("/api/AccountDeletion/DeleteAccount", Profile::deleteAccount);
    }

    static Object changeAcceptEmail(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        JsonElement accept = r.json().get("accept");
        if (accept == null || !accept.isJsonPrimitive()) return Api.error(Api.FAILED, Account.INVALID);
        synchronized (m) {
            m.addProperty("AcceptEmail", accept.getAsBoolean());
        }
        return Api.ok();
    }

    static Object updateProfile(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String first, last, mobile;
        try {
            first = Account.trim(Account.secret(r.str("FirstName")));
            last = Account.trim(Account.secret(r.str("LastName")));
            mobile = Account.trim(Account.secret(r.str("MobileNo")));
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        JsonObject owner = r.store().memberByAccount(mobile);
        if (owner != null && owner != m) return Api.error(Api.FAILED, Account.MOBILE_TAKEN);
        synchronized (m) {
            if (first != null) m.addProperty("FirstName", first);
            if (last != null) m.addProperty("LastName", last);
            if (r.str("DateOfBirth") != null) m.addProperty("DateOfBirth", Account.trim(r.str("DateOfBirth")));
            if (r.str("Title") != null) m.addProperty("Title", Account.trim(r.str("Title")));
        }
        return Api.ok();
    }

    static Object replaceMobilePhone(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String mobile;
        try {
            mobile = Account.trim(Account.secret(r.str("MobileNo")));
            if (mobile == null || !passwordOf(m, r.str("Password"))) return Api.error(Api.FAILED, WRONG_PASSWORD);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        if (r.store().memberByAccount(mobile) != null) return Api.error(Api.FAILED, Account.MOBILE_TAKEN);
        if (!r.store().takeCode(Account.MOBILE_UPDATE_CODE + ":" + mobile, r.str("ValidationCode"))) {
            return Api.error(Api.FAILED, Account.WRONG_CODE);
        }
        synchronized (m) {
            m.addProperty("MobilePhoneNo", mobile);
        }
        return Api.ok();
    }

    static Object replaceEmailAndOctopusNo(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String email;
        try {
            email = Account.trim(Account.secret(r.str("NewEmail")));
            if (!passwordOf(m, r.str("Password"))) return Api.error(Api.FAILED, WRONG_PASSWORD);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        String octopus = Account.trim(r.str("NewOctopusNo"));
        if (email == null && octopus == null) return Api.error(Api.FAILED, NO_CHANGE);
        JsonObject owner = r.store().memberByAccount(email);
        if (owner != null && owner != m) return Api.error(Api.FAILED, Account.EMAIL_TAKEN);
        synchronized (m) {
            if (email != null) m.addProperty("Email", email);
            if (octopus != null) {
                m.addProperty("OctopusNo", octopus);
                m.addProperty("OctopusDigitCode", Account.trim(r.str("OctopusDigitCode")));
            }
        }
        return Api.ok();
    }

    static Object updatePassword(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return MemberState.expired();
        String password;
        try {
            password = Account.secret(r.str("NewPassword"));
            if (password == null) return Api.error(Api.FAILED, Account.INVALID);
            if (!passwordOf(m, r.str("OldPassword"))) return Api.error(Api.FAILED, WRONG_PASSWORD);
        } catch (IllegalArgumentException e) {
            return Api.error(Api.FAILED, Account.INVALID);
        }
        synchronized (m) {
            m.addProperty("Password", password);
        }
        return Api.ok();
    }

    static Object submitFeedback(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Reply.json(401, Api.message(MemberState.EXPIRED));
        JsonObject answers = new JsonObject();
        for (String f : new String[]{"question1Choices", "question1Answer", "question2Answer", "question3Answer"}) {
            answers.addProperty(f, r.str(f));
        }
        synchronized (m) {
            m.add("DeletionFeedback", answers);
        }
        return new JsonObject();
    }

    static Object requestDeletionOtp(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Reply.json(401, Api.message(MemberState.EXPIRED));
        String mobile = Account.trim(r.str("mobileNo"));
        if (mobile == null || !mobile.equals(Store.text(m, "MobilePhoneNo"))) {
            return Reply.json(400, Api.message(Account.INVALID));
        }
        Account.issueCode(r.store(), "delete:" + m.get("ID").getAsInt(), mobile);
        return new JsonObject();
    }

    static Object deleteAccount(Request r) {
        JsonObject m = Members.current(r);
        if (m == null) return Reply.json(401, Api.message(MemberState.EXPIRED));
        if (!r.store().takeCode("delete:" + m.get("ID").getAsInt(), r.str("otpCode"))) {
            return Reply.json(400, Api.message(Account.WRONG_CODE));
        }
        synchronized (m) {
            m.addProperty("Deleted", true);
        }
        return new JsonObject();
    }

    /** True when the encrypted password is the member's. */
    private static boolean passwordOf(JsonObject m, String encrypted) {
        String password = Account.secret(encrypted);
        return password != null && password.equals(Store.text(m, "Password"));
    }
}
