/*
 * Wraps each Resources result in a CartResponseObserver and passes its invoke to
 * handleRestfulAPIResponse as onSuccess. The call is skipped when mainActivity is null.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment

internal class ElvaToCartHandler(private val fragment: ElvaToCartFragment) : (Resources<*>) -> Unit
{
    override fun invoke(resources: Resources<*>)
    {
        val responseObserver = CartResponseObserver(resources, fragment)
        fragment.mainActivity?.handleRestfulAPIResponse(resources, onSuccess = { responseObserver.invoke() })
    }
}
