package app.ui.callbacks

import app.base.BaseFragment
import app.download.FavoriteCache
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment

/**
 * Each public constructor fixes kind: 0 for the GiftingMiniSiteFragment-first form and 1 for the
 * cart-first form. So the casts in invoke always match.
 */
class CartResultTask private constructor(
    val kind: Int,
    val resources: Resources<*>,
    val fragment: BaseFragment,
) : () -> Any? {

    constructor(resources: Resources<*>, fragment: ElvaToCartFragment) : this(1, resources, fragment)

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
            // Favorites are cached from the raw response before any sections are built.
            FavoriteCache.cacheCartFavorites(resources.response as ElvaToShoppingCartResponse?)
            val vm = f.viewModel2
            // The current cart products are passed in, so new sections are built against the
            // previous list before replacing it.
            val (sections, headings) = vm.sectionBuilder.buildSections(
                resources.response as ElvaToShoppingCartResponse?,
                f.requireContext(),
                true,
                vm.cartProducts.value,
            )
            vm.cartProducts.value = sections
            vm.cartHeadings.value = headings
            // The summary is refreshed only after the new sections are stored, then bound.
            f.viewModel2.refreshSummary()
            f.binding.summaryView.bind(f.viewModel2.getSummary())
            Unit
        }
    }
}
