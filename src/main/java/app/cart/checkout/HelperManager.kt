package app.cart.checkout

import android.os.Bundle
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import java.math.BigDecimal

/** Adds products to the cart (ProductActionController). */
interface HelperListener {
    fun addToCart(productId: Int?, quantity: Int, notes: Bundle?)

    fun addToCartWithPrice(productId: Int?, quantity: Int, price: BigDecimal, notes: Bundle?)
}

/**
 * Favourite requests of a product group (StartRequestBinder): requestPointsDetails removes it,
 * requestPointsHistory adds it.
 */
interface PointsRequests {
    fun requestPointsDetails(productGroupId: Int)

    fun requestPointsHistory(productGroupId: Int)
}

/** The toolbar's cart count (CartCountController). */
interface CartCountListener {
    /** Shows this count at once. */
    fun update(count: Int?)

    /** Reloads the count from the server. */
    fun updateCount()
}

/** The product-list sorting (SortingController). */
interface SortingHandler {
    fun showSortingDialog()

    fun getSelectedSorting(): ElvaToSorting
}

/**
 * Holds the helpers a shop screen uses; a screen passes null for those it has no use for.
 */
class HelperManager(
    val listener: HelperListener?,
    val favouriteRequests: PointsRequests?,
    val countController: CartCountListener?,
    val sortingController: SortingHandler?,
) {
    fun openSortingHelper() {
        sortingController?.showSortingDialog()
    }

    /** Adds the group to the favourites when favourite is true, else removes it. */
    fun setFavourite(productGroupId: Int, favourite: Boolean) {
        if (favourite) {
            favouriteRequests?.requestPointsHistory(productGroupId)
        } else {
            favouriteRequests?.requestPointsDetails(productGroupId)
        }
    }
}
