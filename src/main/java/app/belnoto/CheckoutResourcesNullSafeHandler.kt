/*
 * Passes a response to the activity's handler and, on success, lets CheckoutResourcesUpdateAction
 * forward it to the fragment's discount handling. When mainActivity is null, the response is
 * ignored.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutResourcesNullSafeHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onSuccess = CheckoutResourcesUpdateAction(fragment, resources)
            )
        }
    }
}
