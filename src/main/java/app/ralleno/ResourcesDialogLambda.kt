/*
 * Hands a voucher-list response to the activity's response handler, with FestiveGiftShareAction
 * run on success. Nothing happens without an activity, and a null response throws.
 */
package app.ralleno

import app.base.BaseActivity
import com.pelnotro.loyalty.data.api.Resources

class ResourcesDialogLambda(
    val owner: ElvaToRedeemVoucherListFragment
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val resources = p1 as Resources<*>?
        val activity = owner.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(resources!!, onSuccess = FestiveGiftShareAction(owner, resources))
        }
    }
}
