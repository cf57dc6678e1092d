/*
 * Passes a shopping-cart response to the activity's handler. On success it runs
 * CheckoutCartRefreshAction, which starts the discount calculation and rebuilds products and
 * sections. Nothing runs when mainActivity is null.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutResourcesShowHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onSuccess = CheckoutCartRefreshAction(fragment, resources)
            )
        }
    }
}
