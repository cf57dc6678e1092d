/*
 * Passes a store-capacity response to the activity's handler. On success, CheckoutPickupLimitCheck
 * chooses between going ahead with pickup and showing the limit dialog. When mainActivity is null,
 * nothing runs.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutResourcesLoadHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onSuccess = CheckoutPickupLimitCheck(fragment, resources)
            )
        }
    }
}
