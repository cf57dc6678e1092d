/*
 * Passes a digital-product checkout response to the main activity's REST response handler, with
 * the fragment's discount handling as the follow-up; nothing runs without an activity.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

class CheckoutDigitalProductCallback(private val fragment: ElvaToCheckoutDigitalProductFragment) : (Resources<*>) -> Unit {
    override fun invoke(it: Resources<*>) {
        fragment.mainActivity?.handleRestfulAPIResponse(it) {
            fragment.handleDiscountResponse(it)
        }
    }

}
