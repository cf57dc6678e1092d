package app.fragment.callbacks

import app.fragment.callbacks.DeleteAccountErrorHandler
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class DeleteAccountResultHandler(private val fragment: DeleteAccountOTPFragment) : (Resources?) -> Unit {
    override fun invoke(resource: Resources?) {
        // With no activity nothing runs and resource is not read.
        fragment.mainActivity?.handleRestfulAPIResponse(resource!!, null,
                FragmentActionTask(fragment), DeleteAccountErrorHandler(fragment, 2))
    }
}
