/*
 * Passes an API result to the hosting activity's response handler and, on success, runs
 * ApplyDiscountResultAction with that same result. If mainActivity is null, nothing happens.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import elvato.ElvaToCheckoutFragment

class CartResourcesDialogHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onSuccess = { ApplyDiscountResultAction(resources, fragment).invoke() }
            )
        }
    }
}
