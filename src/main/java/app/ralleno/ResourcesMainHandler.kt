package app.ralleno

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import app.ui.dialog.AppDialogResult

class ResourcesMainHandler(val target: BaseFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToRedeemVoucherListFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // resources!! only runs when an activity is attached. Without one the result is
            // dropped, and with one a null value throws.
            // Loading and errors are shown here; the list itself comes through productListResult.
            if (activity != null) activity.handleRestfulAPIResponse(resources!!) { }
        } else {
            val s = target as ElvaToRedeemVoucherListFragment
            val event = value as AppDialogResult
            // Any answer ends sharing, but share mode ends only on Confirmed.
            s.setSharing(false)
            if (event is AppDialogResult.Confirmed) s.setShareMode(false)
        }
    }
}
