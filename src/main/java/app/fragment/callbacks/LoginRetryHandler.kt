/*
 * Retries after login by clearing the stored post-login status and restarting the pending-prize
 * request on the login view model.
 */
package app.fragment.callbacks

import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import app.download.MemberSession
import app.viewmodel.pendingPrizeFetch

class LoginRetryHandler(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        // Cleared before the pending prize is fetched.
        MemberSession.loginStatusAfterLogin = null
        fragment.loginViewModel.pendingPrizeApi.startRequest { pendingPrizeFetch() }
    }
}
