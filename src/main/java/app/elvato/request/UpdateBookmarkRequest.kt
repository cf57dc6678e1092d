/*
 * Bookmarks a purchased ElvaTo product, passing the nullable productId to ElvaToApiManager
 * unchanged.
 */
package app.elvato.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class UpdateBookmarkRequest(private val productId: Int?) {

    suspend operator fun invoke(): Any {
        return ElvaToApiManager.bookmarkElvaToPurchasedProduct(productId)
    }

}
