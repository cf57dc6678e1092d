/*
 * Each Resources result gets its own CartDigitalProductLoadAction, which the main activity's
 * handleRestfulAPIResponse receives as onSuccess. With no main activity attached, the result is
 * dropped.
 */
package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment

internal class ElvaToCartDigitalProductHandler(private val fragment: ElvaToCartDigitalProductFragment) : (Resources<*>) -> Unit
{
    override fun invoke(resources: Resources<*>)
    {
        val loadAction = CartDigitalProductLoadAction(resources, fragment)
        fragment.mainActivity?.handleRestfulAPIResponse(resources, onSuccess = loadAction)
    }
}
