/*
 * Runs after a shopping-cart response has loaded successfully. It clears the view model's refresh
 * flag and starts a discount calculation request for the cart item ids. It then caches favorites
 * from the response and rebuilds the product and section lists from it.
 */
package app.belnoto

import app.download.FavoriteCache
import app.checkout.CalculateProductDiscount
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

class CheckoutCartRefreshAction(
    val fragment: ElvaToCheckoutFragment,
    val resources: Resources<*>
) : Function0<Unit> {
    override fun invoke() {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val effectiveCartViewModel = fragment.cartViewModel
        if (effectiveCartViewModel.needsRefresh) {
            effectiveCartViewModel.needsRefresh = false
        }
        val shoppingCartVm = fragment.cartViewModel
        val shoppingCartApi = shoppingCartVm.shoppingCartApi
        val cartItemIds = shoppingCartVm.cartItemIds
        // The request lambda builds a CalculateProductDiscount from the ids read before this call.
        shoppingCartApi.calculateDiscountApi.startRequest {
            CalculateProductDiscount(cartItemIds)
        }
        FavoriteCache.cacheShoppingCartFavorites(
            resources.response as ElvaToShoppingCartResponse?
        )
        val checkoutViewModel = fragment.cartViewModel
        // The response is cast again here, and a null response is passed on to buildSections as it
        // is.
        val responseData = resources.response as ElvaToShoppingCartResponse?
        val contextLocal = fragment.requireContext()
        val validatorLocal = checkoutViewModel.shoppingCartValidator
        val mutableProducts = checkoutViewModel.mutableProducts
        // buildSections gets the response, the context, false and the current products. It returns
        // a pair whose first value is the product list and whose second value is the section list.
        val sectionsResult = validatorLocal.buildSections(
            responseData,
            contextLocal,
            false,
            mutableProducts.value
        )
        val products = sectionsResult.first
        val sections = sectionsResult.second
        // Products are assigned before sections, and updateSectionsComplete runs only after both
        // have been set.
        mutableProducts.value = products
        val mutableSections = checkoutViewModel.mutableSections
        mutableSections.value = sections
        checkoutViewModel.updateSectionsComplete()
    }
}
