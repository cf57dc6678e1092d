package app.elvato.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class PurchasedElvaToProductDetailRequest(private val productId: Int?) {

    /**
     * Nullable productId is forwarded unchanged to the ElvaTo detail lookup.
     */
    suspend operator fun invoke(): Any {
        return ElvaToApiManager.getPurchasedElvaToProductDetail(productId)
    }

}
