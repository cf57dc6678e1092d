package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.scratchcard.FragmentCallback
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpResourcesObserver(private val fragment: RegisterOTPFragment) : Observer<Resources?> {
    override fun onChanged(value: Resources?) {
        // A null value throws. The numbers 0 and 2 pass straight through to the handlers.
        fragment.handleResponse(value!!, fragment.registerViewModel.value.sendSmsCodeWrapper,
                RegisterErrorOrFavouriteAction(fragment, 0),
                FragmentCallback(2, fragment))
    }
}
