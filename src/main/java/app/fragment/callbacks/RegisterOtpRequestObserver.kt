/*
 * Routes the OTP login result through the fragment's handleResponse with the login wrapper. Errors
 * go to kind 0 of ErrorAndResourcesHandler and success to kind 0 of SuccessBindAction. A null
 * value throws.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpRequestObserver(private val fragment: RegisterOTPFragment) : Observer<Resources<LoginResponse>?> {
    override fun onChanged(value: Resources<LoginResponse>?) {
        fragment.handleResponse(value!!, fragment.smsViewModel.loginWrapper,
                ErrorAndResourcesHandler(fragment, 0),
                SuccessBindAction(0, value, fragment))
    }
}
