/*
 * Hands a submit response to the activity's response handler with two outcomes. A server-defined
 * error goes to CheckoutServerErrorHandler, which passes both the result and the exception to the
 * fragment. Success runs DeferredScreenAction with the value 2.
 */
package app.belnoto

import app.callbacks.DeferredScreenAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutResourcesErrorDialogHandler(
    val fragment: ElvaToCheckoutFragment
) : Function1<Resources<*>, Unit> {
    override fun invoke(resources: Resources<*>) {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(
                resources,
                onServerDefinedError = CheckoutServerErrorHandler(fragment, resources),
                onSuccess = DeferredScreenAction(fragment, resources, 2)
            )
        }
    }
}
