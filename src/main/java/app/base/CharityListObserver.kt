/*
 * Turns each charity-list load state into the fragment's next step: a successful, non-empty list
 * opens a selection dialog, while missing data, an empty list or a failure opens the contact
 * picker.
 */
package app.base

import androidx.lifecycle.Observer
import app.callbacks.DrateTecShareSelectionDialogArgs
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.ui.dialog.DrateTecShareSelectionDialog

class CharityListObserver(val owner: ShareBaseFragment) : Observer<Resources<CharityListResponse>?> {
    override fun onChanged(resources: Resources<CharityListResponse>?) {
        // A null emission throws here because the value is force-unwrapped.
        when (resources!!.status) {
            Status.SUCCESS -> {
            owner.apply {
                // clearRequests runs on both success and failure, before any dialog or picker
                // opens.
                clearRequests()
                ((resources.response as CharityListResponse?)?.let {
                    // An empty list is treated the same as a null response or null data, so it
                    // opens the contact picker.
                    it.data?.takeIf { it.isNotEmpty() }?.let { charityList ->
                        DrateTecShareSelectionDialog().apply {
                            arguments = DrateTecShareSelectionDialogArgs(charityList.toTypedArray()).toBundle()
                            listener = ShareDialogCache(owner)
                        }.show(childFragmentManager, null)
                    } ?: launchContactPicker(owner)
                } ?: launchContactPicker(owner))
            }
        }
            Status.FAILURE -> {
                owner.apply {
                   clearRequests()
                    launchContactPicker(owner)
                }
            }
            Status.LOADING -> {
                owner.clearableViewModel.showLoading()
            }
            else -> {}
        }
    }

}
