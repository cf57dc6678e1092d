/*
 * Runs once the main activity is reached after login. It stores the returned member in the login
 * screen state and flags the session as logged in. It then starts one follow-up request, chosen by
 * whether a session token is present.
 */
package app.fragment.callbacks

import app.download.MemberSession
import app.download.SessionState
import app.viewmodel.pendingPrizeFetch
import app.viewmodel.RedeemExtraCodeRequestFn
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

class LoginActivityAction(
    val resources: Resources<*>,
    val loginFragment: LoginFragment
) : (MainActivity) -> Unit {
        override fun invoke(activity: MainActivity): Unit {
            // This cast is unchecked. A null response or a missing member skips the state update,
            // but the request choice below still runs.
            val response = resources.response as LoginResponse?
            response?.data?.member?.let { r ->
                this.loginFragment.screenState.setMember(r)
                SessionState.loggedInState.value = true
            }
            val member = MemberSession.getToken()
            // A non-empty token starts the extra-code redemption request. A null or empty token
            // starts the pending-prize fetch instead.
            if ((member != null) && (member.length > 0)) {
                this.loginFragment.sharedViewModel.redeemExtraCodeApi.startRequest(RedeemExtraCodeRequestFn())
            } else {
                this.loginFragment.loginViewModel.pendingPrizeApi.startRequest { pendingPrizeFetch() }
            }
        }
    }
