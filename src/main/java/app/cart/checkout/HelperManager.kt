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

    /** The same reload, under the name the category menu uses. */
    fun update() = updateCount()

    /** The same as [update] with a count, under the name the category menu uses. */
    fun setCount(count: Int) = update(count)
}

/** The product-list sorting (SortingController). */
interface SortingHandler {
    fun showSortingDialog()

    fun getSelectedSorting(): ElvaToSorting

    /** The selected sorting, under the name the restock screen uses. */
    val displaySortItemSelect: ElvaToSorting
        get() = getSelectedSorting()

    /** The selected sorting, under the name the search result screen uses. */
    fun currentSorting(): ElvaToSorting = getSelectedSorting()
}

/** The screen's helper set, under the name the search screen uses. */
typealias FragmentStateCollector = HelperManager

/**
 * Holds the helpers a shop screen uses; a screen passes null for those it has no use for.
 */
class HelperManager(
    val listener: HelperListener?,
    val favouriteRequests: PointsRequests?,
    val countController: CartCountListener?,
    val sortingController: SortingHandler?,
) {
    /** The sorting helper, under the name the category products screen uses. */
    val sortingHelper: SortingHandler?
        get() = sortingController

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
