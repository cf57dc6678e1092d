package app.base

import androidx.lifecycle.Observer
import app.callbacks.DrateTecShareSelectionDialogArgs
import app.viewmodel.LoadingViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.ui.dialog.DrateTecShareSelectionDialog

class CharityListObserver(val owner: ShareBaseFragment) : Observer<Resources> {
    override fun onChanged(resources: Resources?) {
        // A null emission throws here, so the source must never post null.
        when (resources!!.status) {
            Status.SUCCESS -> {
            owner.apply {
                // Pending requests are cleared on both success and error before any dialog or
                // picker opens.
                clearRequests()
                ((resources.response as CharityListResponse?)?.let {
                    // A missing response, null data or an empty list all skip the dialog and open
                    // the contact picker instead.
                    it.data?.takeIf { it.isNotEmpty() }?.let { charityList ->
                        DrateTecShareSelectionDialog().apply {
                            arguments = DrateTecShareSelectionDialogArgs(charityList.toTypedArray()).toBundle()
                            listener = CharitySelectionListener(owner)
                        }.show(childFragmentManager, null)
                    } ?: LAUNCH_CONTACT_PICKER(owner)
                } ?: LAUNCH_CONTACT_PICKER(owner))
            }
        }
            Status.ERROR -> {
                owner.apply {
                   clearRequests()
                    LAUNCH_CONTACT_PICKER(owner)
                }
            }
            Status.LOADING -> {
                (owner.clearableViewModel.value as LoadingViewModel).showLoading()
            }
        }
    }

}
