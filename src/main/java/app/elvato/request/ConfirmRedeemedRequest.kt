/*
 * Confirms the redemption of redeemId through ElvaToApiManager and returns its untyped result
 * unchanged.
 */
package app.elvato.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class ConfirmRedeemedRequest(private val redeemId: Int?) {

    suspend operator fun invoke(): Any {
        return ElvaToApiManager.confirmRedeemDigitalProduct(redeemId)
    }

}
