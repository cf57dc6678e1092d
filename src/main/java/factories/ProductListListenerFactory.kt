package factories

import app.productlist.ProductListListener
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

/** Builds the product tiles' listener of the category products screen (kind 2) from its helpers. */
class ProductListListenerFactory(
    val fragment: ElvaToCategoryProductsFragment,
    val kind: Int
) : () -> ProductListListener {
    override fun invoke(): ProductListListener = ProductListListener(fragment.helperManager)
}
