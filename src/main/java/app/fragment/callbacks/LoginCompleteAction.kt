/*
 * Applies a successful login. It hides the keyboard and writes the token, uid, member and
 * dynamic-link response into MemberSession. It clears the pending redirection and target and marks
 * the session logged in, then hands off to LoginActivityAction on the main activity.
 */
package app.fragment.callbacks

import app.download.MemberSession
import app.download.SessionState
import app.ui.helpers.withMainActivity
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

class LoginCompleteAction(
    val resources: Resources<*>,
    val loginFragment: LoginFragment
) : Function0<Unit> {
        override fun invoke(): Unit {
            loginFragment.hideKeyboard()
            val response = resources.response as LoginResponse?
            MemberSession.setMemberToken(response?.data?.memberToken)
            // When no token comes back, -1 is stored as the uid.
            MemberSession.setUid(response?.data?.memberToken?.uid ?: -1)
            // Set when the new level is "G" or "R" and the stored member's level is still "S"
            val levelStr = response?.data?.member?.levelStr
            MemberSession.setSpecialMember(
                (levelStr == "G" || levelStr == "R") && MemberSession.getMember()?.levelStr == "S"
            )
            // This must come after the special-member check, because that check reads the
            // previously stored member that is replaced here.
            MemberSession.setMember(response?.data?.member)
            MemberSession.setRedeemDynamicLinkResponse(response?.data?.redeemDynamicLinkResponse)
            MemberSession.setPendingRedirection(null)
            MemberSession.setPendingTarget(null)
            SessionState.setLoggedIn(true)
            val activity = loginFragment.activity
            if (activity != null) {
                // This is skipped when the fragment has no activity, so the follow-up requests
                // never start in that case.
                activity.withMainActivity(LoginActivityAction(resources, loginFragment))
            }
        }
    }
