/*
 * Forwards an API result to the hosting activity's response handler and, on success, runs
 * StepThreeCallback with the value 3 for the fragment. If mainActivity is null, the result is
 * dropped.
 */
package app.belnoto

import app.callbacks.StepThreeCallback
import com.pelnotro.loyalty.data.api.Resources
import elvato.ElvaToCheckoutFragment

class CartResourcesHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onSuccess = { StepThreeCallback(3, fragment).invoke() }
            )
        }
    }
}
