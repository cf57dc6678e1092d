package app.ralleno

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductView
import app.download.AnalyticsBundles

/**
 * Kind 0 reloads the page with loadData(). Any other kind adds the default product or opens
 * options for a product view.
 */
class ProductViewDefaultHandler(val kind: Int, val target: Any?) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            val f = target as BaseTypedFragment
            f.loadData()
        } else {
            val v = target as ElvaToProductView
            val group = v.group
            if (group != null) {
                // A null result from isSingleProductMode counts as false and leads to the options path.
                if (v.isSingleProductMode() == true) {
                    val defaultProduct = group.defaultProduct
                    if (defaultProduct != null) {
                        val listener = v.listener
                        if (listener != null) {
                            // Only productTypeId 2 sets the flag; null counts as false.
                            val isType2 = group.productTypeId != null && group.productTypeId == 2
                            // The analytics item uses quantity 1 and the price as a Double, and a
                            // null price stays null.
                            listener.onAddToCart(
                                defaultProduct.id,
                                defaultProduct.price,
                                isType2,
                                AnalyticsBundles.buildAddToCartBundle(group, defaultProduct.id, 1, defaultProduct.price?.toDouble())
                            )
                        }

                    }

                } else {
                    val id = group.id
                    if (id != null) {
                        val listener = v.listener
                        if (listener != null) {
                            // Opens options with an empty list. Nothing happens if the id or the
                            // listener is null.
                            listener.onGroupSelected(id.toInt(), ArrayList<Any>())
                        }

                    }

                }

            }

        }

    }
}
