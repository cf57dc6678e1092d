package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.scratchcard.FragmentActionHandler
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment

class UpdateProfileObserver(
    val updateProfileFragment: UpdateProfileOTPFragment
) : Observer<Any> {
        /**
         * Non-Resources values throw ClassCastException. Send-code errors are shown in the server
         * error dialog, while success goes to the action handler.
         */
        override fun onChanged(value: Any) {
            @Suppress("UNCHECKED_CAST")
            val resources = value as Resources<BaseResponse>
            this.updateProfileFragment.handleResponse(resources,
                this.updateProfileFragment.otpViewModel.sendSmsCodeWrapper,
                { this.updateProfileFragment.showServerError(it) }, FragmentActionHandler(this.updateProfileFragment, 1))
        }
    }
