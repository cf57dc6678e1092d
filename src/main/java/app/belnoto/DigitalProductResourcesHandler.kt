/*
 * Adapts a function that takes a Resources result, so that each result is handed straight to the
 * fragment's handleProductActionResult.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment

internal class DigitalProductResourcesHandler(private val fragment: ElvaToCartDigitalProductFragment) : (Resources<*>) -> Unit
{
    override fun invoke(resources: Resources<*>)
    {
        fragment.handleProductActionResult(resources)
    }
}
