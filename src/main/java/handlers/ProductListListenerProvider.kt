package handlers

import app.productlist.ProductListListener
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/** Builds the product tiles' listener of the search result screen (kind 2) from its helpers. */
class ProductListListenerProvider(
    val kind: Int,
    val fragment: ElvaToSearchResultFragment
) : () -> ProductListListener {
    override fun invoke(): ProductListListener = ProductListListener(fragment.helperManager)
}
