/*
 * Runs on a digital-product cart result. It clears the view model's needsRefresh flag, starts a
 * discount calculation request built from the current cart item ids, and caches favourites from
 * the response. It then rebuilds the product and section lists through the validator and publishes
 * both. As a () -> Unit it can be passed wherever a no-argument callback is taken.
 */
package app.belnoto

import app.download.FavoriteCache
import app.checkout.CalculateDigitalProductDiscount
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.request.CalculateDiscountRequest
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

internal class RefreshCartAction(
    private val fragment: ElvaToCheckoutDigitalProductFragment,
    private val resources: Resources<ElvaToCartDigitalProductResponse>,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.cartViewModel
        if (viewModel.needsRefresh) {
            viewModel.needsRefresh = false
        }
        // The request object comes from this lambda, which reads cartItemIds from the view model.
        viewModel.orderApi.calculateDiscountApi.startRequest {
            CalculateDigitalProductDiscount(CalculateDiscountRequest(viewModel.cartItemIds))
        }

        FavoriteCache.cacheCartFavorites(resources.response)

        // The products currently shown are passed as selectionForSwitch. Products and sections
        // from the same result are then published one after the other.
        val (products, sections) = viewModel.digitalProductValidator.buildCartContents(
            context = fragment.requireContext(),
            digital = resources.response,
            selectionForSwitch = viewModel.mutableProducts.value
        )
        viewModel.mutableProducts.value = products
        viewModel.mutableSections.value = sections
    }
}
