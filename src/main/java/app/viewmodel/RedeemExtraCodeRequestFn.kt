package app.viewmodel

import app.text.normalizeCode
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedeemExtraCodeRequest

/**
 * Redeem Extra Code request fn
 *
 * @constructor
 */
class RedeemExtraCodeRequestFn {
    /**
     * Invoke suspend
     *
     * @return { @link com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse}
     */
    suspend operator fun invoke(): Any {
        val extraCode = MemberSession.extraCode()
        // With no stored extra code the request carries null; normalizeCode only runs when a code
        // exists.
        val redeemExtraCodeRequest = RedeemExtraCodeRequest(extraCode?.normalizeCode())
        return APIManager.redeemExtraCode(redeemExtraCodeRequest)
    }
}
