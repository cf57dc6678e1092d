/*
 * Fetches purchased ElvaTo products from ElvaToApiManager and returns its untyped result
 * unchanged.
 */
package app.elvato.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class PurchasedElvaToProductsRequest {

    suspend operator fun invoke(): Any {
        return ElvaToApiManager.getPurchasedElvaToProducts()
    }

}
