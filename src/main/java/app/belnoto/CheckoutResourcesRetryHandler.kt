/*
 * Passes a response to the activity's handler and, on success, runs PickUpDateCheckAction with
 * that response. When mainActivity is null, the response is dropped without any callback.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutResourcesRetryHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onSuccess = PickUpDateCheckAction(fragment, resources)
            )
        }
    }
}
