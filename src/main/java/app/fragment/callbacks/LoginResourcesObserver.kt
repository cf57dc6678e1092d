package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

/**
 * Sends each login API result to handleResponse, with LoginSuccessAction run on success.
 */
class LoginResourcesObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // A null or non-Resources value throws here.
        val resources = it as Resources
        with(fragment) {
            handleResponse(
                resources = resources,
                api = loginViewModel.loginApi,
                successAction = LoginSuccessAction(resources, fragment)
            )
        }
    }
}
