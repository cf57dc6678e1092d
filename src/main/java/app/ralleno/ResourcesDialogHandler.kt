/*
 * Passes a voucher list resource to the attached activity and on success runs InboxFragmentTask(1,
 * resources, target). Without an activity nothing happens; with one, a null resource throws.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.inbox.InboxFragmentTask

class ResourcesDialogHandler(val target: ElvaToRedeemVoucherListFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val resources: Resources<*>? = value as Resources<*>?
        val activity: MainActivity? = target.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(resources!!) { InboxFragmentTask(1, resources, target).invoke() }
        }

    }
}
