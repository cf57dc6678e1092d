/*
 * Fetches purchased digital products from ElvaToApiManager as an untyped result.
 */
package app.elvato.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class PurchasedProductsRequest {

    suspend operator fun invoke(): Any {
        return ElvaToApiManager.getPurchasedDigitalProducts()
    }

}
