/*
 * Applies a finished response to one of two screens, chosen by kind, which only the two public
 * constructors set. Kind 0 loads the smart payment redirect URL into the gifting web view. Kind 1
 * caches cart favorites first and then hands the same resources to the cart fragment.
 */
package app.ui.callbacks

import app.base.BaseFragment
import app.download.FavoriteCache
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment

class CartResultTask private constructor(
    val kind: Int,
    val resources: Resources<*>,
    val fragment: BaseFragment,
) : () -> Any? {

    internal constructor(resources: Resources<*>, fragment: ElvaToCartFragment) : this(1, resources, fragment)

    constructor(fragment: GiftingMiniSiteFragment, resources: Resources<*>) : this(0, resources, fragment)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val f = fragment as GiftingMiniSiteFragment
            f.binding.webView
                .loadUrl((resources.response as SmartPaymentResponse?)?.data?.redirectUrl)
            Unit
        }
        else -> {
            val f = fragment as ElvaToCartFragment
            // The response casts are nullable, so a null response reaches the cache as null, but a
            // response of another type throws ClassCastException.
            FavoriteCache.cacheCartFavorites(resources.response as ElvaToShoppingCartResponse?)
            // The cart rebuilds its products and sections from the response.
            @Suppress("UNCHECKED_CAST")
            f.handleCheckoutResponse(resources as Resources<ElvaToShoppingCartResponse>)
            Unit
        }
    }
}
