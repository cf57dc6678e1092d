/*
 * Observes enrollment responses for conversion step one and hands each one to the fragment's
 * handleResponse together with the view model's enroll response.
 */
package app.citi

import app.viewmodel.CitiPointConversionViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionEnrollResponse
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepOneFragment

class CitiPointConversionStepOneObserver(private val fragment: CitiPointConversionStepOneFragment) : Function1<Resources<CitiPointConversionEnrollResponse>, Any?> {
    override fun invoke(response: Resources<CitiPointConversionEnrollResponse>): Any {
        // The follow-up action is CitiFragmentTask type 0, which navigates to step two using this
        // same response.
        fragment.handleResponse(
            response,
            (fragment.viewModel as CitiPointConversionViewModel).enrollResponse,
            action = { CitiFragmentTask(0, response, fragment).invoke() }
        )
        return Unit
    }
}
