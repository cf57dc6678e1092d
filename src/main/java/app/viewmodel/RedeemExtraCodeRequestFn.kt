package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedeemExtraCodeRequest
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse
import retrofit2.Response

/**
 * Redeem Extra Code request fn
 *
 * @constructor
 */
class RedeemExtraCodeRequestFn : suspend () -> Response<RedeemExtraCodeResponse> {
    /**
     * Invoke suspend
     *
     * @return { @link com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse}
     */
    override suspend operator fun invoke(): Response<RedeemExtraCodeResponse> {
        val extraCode = MemberSession.extraCode()
        // With no stored extra code the request carries null; normalizeCode only runs when a code
        // exists.
        val redeemExtraCodeRequest = RedeemExtraCodeRequest(extraCode?.normalizeCode())
        return APIManager.redeemExtraCode(redeemExtraCodeRequest)
    }
}

/** The stored extra code as the request's activity id: its digits, or null when it is not a number. */
private fun String.normalizeCode(): Int? = trim().toIntOrNull()
