/*
 * Adapts fragment.handleSubmitError into a function of ServerDefinedException, binding the
 * Resources given at construction so every error is reported together with that same result.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

internal class CheckoutErrorHandler(
    private val fragment: ElvaToCheckoutDigitalProductFragment,
    private val resources: Resources<*>,
) : (ServerDefinedException) -> Unit {
    override fun invoke(it: ServerDefinedException) {
        fragment.handleSubmitError(resources, it)
    }
}
