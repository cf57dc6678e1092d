/*
 * Passes each reset-password result to the fragment's handleResponse together with the view
 * model's resetPasswordApi request, plus an action that builds a ResponseActionHandler from that
 * same result.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.cart.checkout.ResponseActionHandler
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment

/**
 * Handles the reset-password result; success goes to ResponseActionHandler, which shows the
 * success dialog.
 */
class ForgetPasswordOTPObserver(private val fragment: ForgetPasswordOTPFragment) : Observer<Resources<LoginResponse>> {
    override fun onChanged(value: Resources<LoginResponse>) {
        // The action captures value, so the handler acts on this result.
        fragment.handleResponse(value, fragment.otpViewModel.resetPasswordApi, action = {
            ResponseActionHandler(fragment, value).invoke()
        })
    }
}
