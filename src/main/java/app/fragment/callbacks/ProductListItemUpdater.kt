package app.fragment.callbacks

import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView

/** Redraws one product of a product list (after its favourite state changed). */
class ProductListItemUpdater(private val productListView: ElvaToProductListView) : (Int, ElvaToProductGroup) -> Unit {
    override fun invoke(index: Int, group: ElvaToProductGroup) {
        productListView.productListAdapter.setData(index, group)
    }
}
