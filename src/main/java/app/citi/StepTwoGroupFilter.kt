package app.citi

import app.actions.ResourceResultAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment

// Type 0 handles a step two request result; any other type matches a product group against an id.
class StepTwoGroupFilter(
    private val type: Int,
    private val target: Any?,
) : (Any?) -> Any {
    /**
     * Type 0 returns Unit after handling. Other types return a Boolean that is true when the group
     * id equals the id given as target.
     */
    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> {
                target as CitiPointConversionStepTwoFragment
                p1 as Resources

                target.handle(
                    p1,
                    target.viewModel.submitOtpState,
                    null,
                    ResourceResultAction(1, p1, target),
                )
                // Unit is returned explicitly because this function must yield a value of type
                // Any.
                Unit
            }

            else -> {
                val groupId = target as Int?
                p1 as ElvaToProductGroup

                p1.id == groupId
            }
        }
    }

}
