package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionRedeemRequest

class CitiPointRedeemCoroutine(
    private val viewModel: CitiPointConversionStepThreeViewModel,
    private val cardNo: String,
    private val mobile: String,
    private val email: String,
    private val remark: String
) {
    suspend fun execute(): Any? {
        // Amount, cash and extra rewards are read from the view model when execute runs, not when
        // this is constructed.
        val citiPointConversionRedeem = APIManager.getCitiPointConversionRedeem(
            CitiPointConversionRedeemRequest(
                cardNo,
                mobile,
                viewModel.amountToPoints(viewModel.amount.value),
                viewModel.getCashForSelected(),
                email,
                viewModel.getExtraRewards(),
                remark
            )
        )
        return citiPointConversionRedeem
    }
}
