package app.citi

import app.callbacks.DispatchLambda
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRedeemResponse
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment

class CitiPointConversionStepThreeObserver(private val fragment: CitiPointConversionStepThreeFragment) : Function1<Resources<CitiPointConversionRedeemResponse>, Any?> {
    override fun invoke(response: Resources<CitiPointConversionRedeemResponse>): Any {
        // Each conversion response goes to handleResponse with DispatchLambda type 2.
        // NavigateToStepFourAction, built from the same response, is the follow-up.
        fragment.handleResponse(
            response,
            fragment.conversionViewModel.redeemRequest, l = { DispatchLambda(2, fragment).invoke(it) },
            action = { NavigateToStepFourAction(response, fragment).invoke() }
        )
        return Unit
    }
}
