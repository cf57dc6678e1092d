package app.profile

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.profile.UpdatePasswordFragment
import app.scratchcard.MultiTypeActionHandler

/**
 * Routes each updatePasswordApi state to handleResponse; the observed value must be a Resources or
 * the cast throws.
 */
class UpdatePasswordObserver(val fragment: UpdatePasswordFragment) : Observer<Any> {
    override fun onChanged(state: Any) {
        @Suppress("UNCHECKED_CAST")
        fragment.handleResponse(
            state as Resources<BaseResponse>,
            fragment.viewModel.updatePasswordApi,
            UpdatePasswordErrorHandler(fragment),
            MultiTypeActionHandler(fragment, 1)
        )
    }
}
