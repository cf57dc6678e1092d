package app.productlist

import android.os.Bundle
import app.cart.checkout.HelperManager
import app.download.NavigationManager
import java.math.BigDecimal

/**
 * Actions of the product tiles in the shop's product lists, carried out through the screen's
 * HelperManager. A null manager makes the cart and favourite actions do nothing.
 */
class ProductListListener(private val helperManager: HelperManager?) {

    /** Favourite button: adds the group when favourite is true, else removes it. */
    fun onGroupSelected(productGroupId: Int?, favourite: Boolean) {
        productGroupId ?: return
        helperManager?.setFavourite(productGroupId, favourite)
    }

    /** Tile click: opens the group's detail page; no product of the group is preselected. */
    fun onGroupSelected(productGroupId: Int, selections: List<*>) {
        NavigationManager.toElvaToProductDetail(productGroupId, -1)
    }

    /**
     * Adds one unit of the product. A priced product (a digital one) is added with its price, a
     * missing price counting as zero.
     */
    fun onAddToCart(productId: Int?, price: BigDecimal?, isPriced: Boolean, gaParameter: Bundle?) {
        val listener = helperManager?.listener ?: return
        if (isPriced) {
            listener.addToCartWithPrice(productId, 1, price ?: BigDecimal.ZERO, gaParameter)
        } else {
            listener.addToCart(productId, 1, gaParameter)
        }
    }
}
