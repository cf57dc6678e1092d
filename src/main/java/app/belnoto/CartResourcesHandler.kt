package app.belnoto

import app.base.BaseActivity
import app.callbacks.StepThreeCallback
import com.pelnotro.loyalty.data.api.Resources

/**
 * Routes a response through the shared API handler, with StepThreeCallback as the success handler.
 * Nothing runs when the activity is gone.
 */
class CartResourcesHandler(
    val fragment: ElvaToCheckoutFragment2
) : Function1<Resources, Unit> {
    override fun invoke(resources: Resources) {
        val activity = fragment.mainActivity
        if (activity != null) {
            BaseActivity.handleRestfulAPIResponse(
                baseActivity = activity,
                resources = resources,
                mainHandler = StepThreeCallback(3, fragment)
            )
        }
    }
}
