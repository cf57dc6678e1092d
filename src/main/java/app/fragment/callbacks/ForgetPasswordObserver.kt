package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.ui.callbacks.NavigationAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordFragment

/**
 * Handles the forget-password request; once the code is sent, NavigationAction (type 3) opens the
 * OTP screen with the entered account.
 */
class ForgetPasswordObserver(private val fragment: ForgetPasswordFragment) : Observer<Resources<BaseResponse>> {
    override fun onChanged(value: Resources<BaseResponse>) {
        fragment.handleResponse(value, fragment.viewModel.forgetPasswordRequest, action = {
            NavigationAction(fragment, 3).invoke()
        })
    }
}
