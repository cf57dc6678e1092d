/*
 * Keeps a process-wide map from product group id to favourite flag. Product group lists and cart
 * responses fill it, and isFavoriteGroup reads it. A later write for the same group overwrites an
 * earlier one, so the most recently cached response wins.
 */
package app.download

import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

object FavoriteCache {
    /**
     * Keys may be null, and every item lacking a group id shares the null key.
     */
    val favoriteByGroup: MutableMap<Int?, Boolean> = LinkedHashMap()

    fun isFavoriteGroup(productGroupId: Int?): Boolean {
        // Groups never cached read as not favourite.
        return favoriteByGroup[productGroupId] ?: false
    }

    fun cacheProductGroups(productGroups: List<ElvaToProductGroup?>?) {
        // A null list is ignored; a null item or null flag stores false.
        productGroups?.forEach { g ->
            favoriteByGroup[g?.id] = g?.isFavorite == true
        }
    }

    fun cacheCartFavorites(cart: ElvaToCartDigitalProductResponse?) {
        cart?.cartItems?.forEach { item ->
            val product = item?.product
            val productGroupId = product?.productGroupId
            favoriteByGroup[productGroupId] = item?.isFavorite == true
        }
    }

    /** The shopping cart's favourites ([cacheShoppingCartFavorites]). */
    fun cacheCartFavorites(cart: ElvaToShoppingCartResponse?) = cacheShoppingCartFavorites(cart)

    fun cacheShoppingCartFavorites(cart: ElvaToShoppingCartResponse?) {
        // Coupon, in-stock and then pre-order entries are written in that order, so a group found
        // in several lists keeps its pre-order flag.
        cart?.coupon?.forEach { item ->
            favoriteByGroup[item?.product?.productGroupId] = item?.isFavorite == true
        }
        cart?.inStock?.forEach { item ->
            favoriteByGroup[item?.product?.productGroupId] = item?.isFavorite == true
        }
        cart?.preorder?.forEach { item ->
            favoriteByGroup[item?.product?.productGroupId] = item?.isFavorite == true
        }
    }
}
