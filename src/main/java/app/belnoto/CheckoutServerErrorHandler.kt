/*
 * Server-defined error callback that passes both the stored response and the exception raised for
 * it to the fragment's handleSubmitError.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutServerErrorHandler(
    val fragment: ElvaToCheckoutFragment,
    val resources: Resources<*>
) : Function1<ServerDefinedException, Unit> {
    override fun invoke(exception: ServerDefinedException) {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        fragment.handleSubmitError(resources, exception)
    }
}
