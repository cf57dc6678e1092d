/*
 * Connects the login API's LiveData to the fragment, passing loginViewModel.loginApi as the
 * wrapper and building a new LoginCompleteAction for every emitted result.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

/**
 * Sends each login API result to handleResponse, with LoginCompleteAction run on success.
 */
class LoginResourcesObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resources = it as Resources<LoginResponse>
        with(fragment) {
            handleResponse(
                response = resources,
                apiWrapper = loginViewModel.loginApi,
                action = LoginCompleteAction(resources, fragment)
            )
        }
    }
}
