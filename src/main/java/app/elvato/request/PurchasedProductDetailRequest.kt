/*
 * Looks up the detail of one purchased digital product, passing the nullable productId to
 * ElvaToApiManager unchanged.
 */
package app.elvato.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class PurchasedProductDetailRequest(private val productId: Int?) {

    suspend operator fun invoke(): Any {
        return ElvaToApiManager.getPurchasedDigitalProductDetail(productId)
    }

}
