package app.belnoto

import app.base.BaseActivity
import com.pelnotro.loyalty.data.api.Resources

/**
 * Applies the discount result through ApplyDiscountResultAction once the shared handler accepts
 * the response. Without an activity nothing runs.
 */
class CartResourcesDialogHandler(
    val fragment: ElvaToCheckoutFragment2
) : Function1<Resources, Unit> {
    override fun invoke(resources: Resources) {
        val activity = fragment.mainActivity
        if (activity != null) {
            BaseActivity.handleRestfulAPIResponse(
                baseActivity = activity,
                resources = resources,
                mainHandler = ApplyDiscountResultAction(resources, fragment)
            )
        }
    }
}
