package app.ralleno

import app.base.BaseActivity
import com.pelnotro.loyalty.data.api.Resources

class ResourcesDialogLambda(
    val owner: ElvaToRedeemVoucherListFragment
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val resources = p1 as Resources<Any>?
        val activity = owner.mainActivity
        // The response is handled only while the fragment has an activity; otherwise it is
        // dropped.
        if (activity != null) {
            BaseActivity.handleRestfulAPIResponse(activity, resources!!, null, null, FestiveGiftShareAction(owner, resources))
        }
    }
}
