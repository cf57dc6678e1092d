package app.ralleno

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductView
import utils.AnalyticsItemFactory

/**
 * Kind 0 reloads the page with loadData(true). Any other kind adds the default product or opens
 * options for a product view.
 */
class ProductViewDefaultHandler(val kind: Int, val target: Any?) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            val f = target as ElvaToPageFragment
            f.loadData(true)
        } else {
            val v = target as ElvaToProductView
            val group = v.productGroup
            if (group != null) {
                // A null result from canAddDirectly counts as false and leads to the options path.
                if (v.canAddDirectly() == true) {
                    val defaultProduct = group.defaultProduct
                    if (defaultProduct != null) {
                        val listener = v.actionListener
                        if (listener != null) {
                            // Only productTypeId 2 sets the flag; null counts as false.
                            val isType2 = group.productTypeId != null && group.productTypeId == 2
                            // The analytics item uses quantity 1 and the price as a Double, and a
                            // null price stays null.
                            listener.onAddToCart(
                                defaultProduct.id,
                                defaultProduct.price,
                                isType2,
                                AnalyticsItemFactory.create(group, defaultProduct.id, 1L, defaultProduct.price?.toDouble())
                            )
                        }

                    }

                } else {
                    val id = group.id
                    if (id != null) {
                        val listener = v.actionListener
                        if (listener != null) {
                            // Opens options with an empty list. Nothing happens if the id or the
                            // listener is null.
                            listener.onShowOptions(id.toInt(), ArrayList())
                        }

                    }

                }

            }

        }

    }
}
