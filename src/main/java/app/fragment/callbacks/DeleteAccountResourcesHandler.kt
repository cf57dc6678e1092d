package app.fragment.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountResourcesHandler(private val fragment: DeleteAccountOTPFragment) : (Resources?) -> Unit {
    override fun invoke(resource: Resources?) {
        // A null resource throws here.
        fragment.handleResponse(resource!!, fragment.viewModel.logoutWrapper, null, DeleteAccountSuccessHandler(fragment))
    }
}
