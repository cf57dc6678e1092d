/*
 * Observes cart-count resources and, if the fragment's activity exists, hands each one to the
 * activity's response handling with CartCountUpdater as its success step.
 */
package app.cart.checkout

import com.pelnotro.loyalty.data.api.Resources

class CartCheckDialogLauncher(val owner: CartCountController) : (Resources<*>?) -> Unit {
    override fun invoke(resources: Resources<*>?) {
        val activity = owner.fragment.mainActivity
        if (activity == null) {
            return
        }
        activity.handleRestfulAPIResponse(resources!!, onSuccess = CartCountUpdater(owner, resources))
    }
}
