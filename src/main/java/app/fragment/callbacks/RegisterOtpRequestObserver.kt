package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpRequestObserver(private val fragment: RegisterOTPFragment) : Observer<Resources?> {
    override fun onChanged(value: Resources?) {
        // A null value throws. The same value is handed to the success action.
        fragment.handleResponse(value!!, fragment.smsViewModel.value.loginWrapper,
                ErrorAndResourcesHandler(fragment, 0),
                SuccessBindAction(0, value, fragment))
    }
}
