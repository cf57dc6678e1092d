/*
 * Sends one points-redemption request and returns the Retrofit Response unchanged. The access
 * token, card id, application id and last four card digits come from the constructor. The amount,
 * the selected points and the extra rewards are read from the CashCouponViewModel only when
 * execute runs, so they reflect the view model's state at that moment. The class implements the
 * suspend function type, so it can be passed wherever a suspending lambda is expected.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionRedeemRequest
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRedeemResponse
import retrofit2.Response

class CitiPointRedeemCoroutine(
    private val viewModel: CashCouponViewModel,
    private val accessToken: String?,
    private val cardId: String?,
    private val applicationUuId: String?,
    private val lastFourDigitsCardNumber: String?
) : suspend () -> Response<CitiPointConversionRedeemResponse> {
    /**
     * Delegates to execute, so calling the object and calling execute send the same request.
     */
    override suspend fun invoke(): Response<CitiPointConversionRedeemResponse> = execute()

    suspend fun execute(): Response<CitiPointConversionRedeemResponse> {
        val citiPointConversionRedeem = APIManager.getCitiPointConversionRedeem(
            CitiPointConversionRedeemRequest(
                accessToken,
                cardId,
                viewModel.transactionAmountFor(viewModel.amount.value),
                CashCouponViewModel.getPointsForSelected(viewModel),
                applicationUuId,
                CashCouponViewModel.getExtraRewards(viewModel),
                lastFourDigitsCardNumber
            )
        )
        return citiPointConversionRedeem
    }
}
