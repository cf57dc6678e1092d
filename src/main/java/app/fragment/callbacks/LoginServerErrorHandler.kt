package app.fragment.callbacks

import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import app.download.MemberSession

class LoginServerErrorHandler(private val fragment: LoginFragment) : (ServerDefinedException) -> Unit {
    override fun invoke(e: ServerDefinedException) {
        // Cleared before the profile is fetched again.
        MemberSession.loginStatusAfterLogin = null
        // Without an activity the error is skipped, but the profile is still fetched.
        fragment.mainActivity?.showServerDefinedError(e, null)
        fragment.loginViewModel.getProfile()
    }
}
