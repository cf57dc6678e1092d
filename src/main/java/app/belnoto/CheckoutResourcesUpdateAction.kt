/*
 * Success callback that holds a response until the activity's handler invokes it, then hands it to
 * the fragment's handleDiscountResponse.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutResourcesUpdateAction(
    val fragment: ElvaToCheckoutFragment,
    val resources: Resources<*>
) : Function0<Unit> {
    override fun invoke() {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        fragment.handleDiscountResponse(resources)
    }
}
