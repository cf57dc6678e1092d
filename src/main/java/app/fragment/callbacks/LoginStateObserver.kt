package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

/**
 * Handles the redeem extra code API, not login. Errors go to LoginServerErrorHandler and success
 * to LoginRetryHandler.
 */
class LoginStateObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        val resources = it as Resources
        with(fragment) {
            handleResponse(
                resources = resources,
                api = sharedViewModel.value.redeemExtraCodeApi,
                errorAction = LoginServerErrorHandler(fragment),
                successAction = LoginRetryHandler(fragment)
            )
        }
    }
}
