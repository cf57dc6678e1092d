package handlers

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BranchWithCapacityResponse
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

/**
 * Runs after a successful branch-with-capacity response of the pick-up date screen: its stores
 * become the store list to filter; a null response gives an empty list. [kind] 1 is the only one
 * built.
 */
class PickUpDateResponseHandler(
    private val kind: Int,
    private val resources: Resources<*>,
    private val fragment: SelectPickUpDateFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        fragment.viewModel.pickUpDates.value = (resources.response as BranchWithCapacityResponse?)?.stores ?: listOf()
        return Unit
    }
}
