package app.fragment.callbacks

import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import app.download.MemberSession
import app.viewmodel.pendingPrizeFetch

class LoginServerErrorHandler(private val fragment: LoginFragment) : (ServerDefinedException) -> Unit {
    override fun invoke(e: ServerDefinedException) {
        // Cleared before the pending prize is fetched.
        MemberSession.loginStatusAfterLogin = null
        // Without an activity the error is skipped, but the pending prize is still fetched.
        fragment.mainActivity?.showServerDefinedError(e, null)
        fragment.loginViewModel.pendingPrizeApi.startRequest { pendingPrizeFetch() }
    }
}
