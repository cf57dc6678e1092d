package app.belnoto

import app.download.FavoriteCache
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment

internal class CartDigitalProductLoadAction(
    private val resources: Resources<*>,
    private val fragment: ElvaToCartDigitalProductFragment
) : () -> Unit
{
    override fun invoke()
    {
        // Favorites are cached before the cart is rebuilt, then the products and sections are
        // rebuilt from the response (which may be null) and the proceed state recomputed.
        fragment.digitalViewModel.updateCart(
            fragment.requireContext(),
            resources.response as ElvaToCartDigitalProductResponse?
        )
    }
}
