/*
 * Hands each resource from the lucky draw event fragment to the main activity's REST response
 * handler, with a StepTwoResendOtpHandler as the success action.
 */
package app.luckydraw

import app.citi.StepTwoResendOtpHandler
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment

class LuckyDrawEventResourcesHandler (
    val fragment: LuckyDrawEventFragment
) : kotlin.jvm.functions.Function1<Resources<*>, Unit> {

    override fun invoke( it: Resources<*>) {
        with(fragment) {
            // When mainActivity is null, the safe call skips the whole step.
            mainActivity?.handleRestfulAPIResponse(it,
                onSuccess = StepTwoResendOtpHandler(1, it, this)
            )
        }
    }
}
