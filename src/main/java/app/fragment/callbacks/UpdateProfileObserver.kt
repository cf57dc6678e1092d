package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.scratchcard.FragmentActionHandler
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment

class UpdateProfileObserver(
    val updateProfileFragment: UpdateProfileOTPFragment
) : Observer<Any> {
        /**
         * Non-Resources values throw ClassCastException. Send-code errors are routed to
         * OnSendOTPError, while success goes to the action handler.
         */
        override fun onChanged(value: Any) {
            val resources = value as Resources
            this.updateProfileFragment.handleResponse(resources,
                this.updateProfileFragment.otpViewModel.sendSmsCodeApi,
                OnSendOTPError(this.updateProfileFragment, 0), FragmentActionHandler(this.updateProfileFragment, 1))
        }
    }
