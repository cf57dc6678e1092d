package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionRetrieveBalanceRequest

class RetrieveBalanceCoroutine(
    private val cardNo: String,
    private val mobile: String,
) {
    suspend fun execute(): Any? {
        // The card number and mobile are passed through unchanged; this class does no validation.
        val citiPointConversionRetrieveBalance =
            APIManager.getCitiPointConversionRetrieveBalance(
                CitiPointConversionRetrieveBalanceRequest(
                    cardNo,
                    mobile,
                )
            )
        return citiPointConversionRetrieveBalance
    }
}
