/*
 * Serves as one callback with two kinds of result, chosen by type. Type 0 passes a verify-OTP
 * result to the step two fragment's handleResponse with its verifyOtpWrapper. The action it
 * supplies is a ResourceActionRunner of type 1, and the call returns Unit. Any other type treats
 * target as a group id and returns a Boolean for the given product group.
 */
package app.citi

import app.callbacks2.ResourceActionRunner
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionVerifyOtpResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment

// Type 0 handles a step two request result; any other type matches a product group against an id.
class StepTwoGroupFilter(
    private val type: Int,
    private val target: Any?,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> {
                target as CitiPointConversionStepTwoFragment
                @Suppress("UNCHECKED_CAST")
                p1 as Resources<CitiPointConversionVerifyOtpResponse>

                target.handleResponse(
                    p1,
                    target.viewModel.verifyOtpWrapper,
                    null,
                    action = { ResourceActionRunner(1, p1, target).invoke() },
                )
                // Unit is returned explicitly because the function must return Any.
                Unit
            }

            else -> {
                val groupId = target as Int?
                p1 as ElvaToProductGroup

                // With a target of 7, a group with id 7 gives true and any other id gives false; a
                // null target matches only a null id.
                p1.id == groupId
            }
        }
    }

}
