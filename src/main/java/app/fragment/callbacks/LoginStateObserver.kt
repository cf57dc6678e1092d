/*
 * Observes the shared redeem-extra-code results on the login screen and routes each to
 * handleResponse, passing LoginServerErrorHandler as l and LoginRetryHandler as the action, both
 * bound to this fragment.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

class LoginStateObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resources = it as Resources<RedeemExtraCodeResponse>
        with(fragment) {
            handleResponse(
                response = resources,
                apiWrapper = sharedViewModel.redeemExtraCodeApi,
                l = LoginServerErrorHandler(fragment),
                action = LoginRetryHandler(fragment)
            )
        }
    }
}
