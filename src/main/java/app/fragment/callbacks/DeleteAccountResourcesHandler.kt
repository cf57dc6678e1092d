/*
 * Observes the delete-account result and passes it to the fragment's handleResponse with the
 * logout wrapper; on success it runs DeleteAccountLogoutAction. A null resource throws.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountResourcesHandler(private val fragment: DeleteAccountOTPFragment) : Observer<Resources<BaseResponse>?> {
    override fun onChanged(resource: Resources<BaseResponse>?) {
        fragment.handleResponse(resource!!, fragment.viewModel.logoutWrapper, null, action = { DeleteAccountLogoutAction(fragment).invoke() })
    }
}
