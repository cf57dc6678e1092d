package app.citi

import app.callbacks.DispatchLambda
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment

class CitiPointConversionStepThreeObserver(private val fragment: CitiPointConversionStepThreeFragment) : Function1<Resources, Any?> {
    override fun invoke(response: Resources): Any {
        // Each conversion response goes to handleResponse with DispatchLambda type 2.
        // ConversionResultHandler, built from the same response, is the follow-up.
        fragment.handleResponse(
            response,
            fragment.conversionViewModel.apiWrapper, dispatchLambda = DispatchLambda(2, fragment),
            nextTask = ConversionResultHandler(response, fragment)
        )
        return Unit
    }
}
