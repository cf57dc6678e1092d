package app.fragment.callbacks

import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import app.download.MemberSession

class LoginRetryHandler(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        // Cleared before the profile is fetched again.
        MemberSession.loginStatusAfterLogin = null
        fragment.loginViewModel.getProfile()
    }
}
