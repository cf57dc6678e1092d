package app.belnoto

import app.download.FavoriteCache
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment

internal class CartDigitalProductLoadAction(
    private val resources: Resources,
    private val fragment: ElvaToCartDigitalProductFragment
) : () -> Unit
{
    override fun invoke()
    {
        // Favorites are cached before the cart is rebuilt. The response may be null here.
        FavoriteCache.cacheCartFavorites(resources.response as ElvaToCartDigitalProductResponse?)
        val viewModel = fragment.digitalCartViewModel
        with(viewModel) {
            with(loadingState) {
                // Gets the previous digitalProducts value and returns a pair: first is the new
                // product list, second is the sections.
                buildCartContents(
                    fragment.requireContext(),
                    resources.response as ElvaToCartDigitalProductResponse?,
                    digitalProducts.value
                ).apply {
                    digitalProducts.value = first
                    digitalSections.value = second
                }
                // Runs after both values are updated, so the proceed state and the submitted list
                // see the new cart.
                fragment.digitalCartViewModel.refreshProceedState()
                fragment.binding.digitalList.submitList(fragment.digitalCartViewModel.digitalTotal)
            }
        }
    }
}
