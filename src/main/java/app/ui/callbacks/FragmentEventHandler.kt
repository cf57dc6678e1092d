/*
 * Receives one value from a caller and routes it by kind to a home, point-record or empty-cart
 * fragment, casting both the target and the value to the types that branch expects. Kind 0 handles
 * an instruction response, kind 1 switches the record filter, and any other kind refreshes one
 * product item.
 */
package app.ui.callbacks

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.InstructionResponse
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToEmptyCartFragment
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.point.PointRecordFilter

/**
 * The generic casts below cannot be checked at runtime because of type erasure, so a wrong payload
 * type fails only later, when its contents are read.
 */
@Suppress("UNCHECKED_CAST")
class FragmentEventHandler(
    private val target: BaseFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                val resources = o as Resources<*>
                fragment.handleResponse(resources as Resources<InstructionResponse>, fragment.instructionViewModel.instructionWrapper, null, InstructionDialogAction(resources, fragment))
                Unit
            }
            1 -> {
                val fragment = target as PointRecordFragment
                val item = o as SelectionItem<PointRecordFilter>
                // A selection with no data, or data without an apiValue, is ignored.
                val filter = item.data ?: return
                val value = filter.apiValue ?: return
                // Choosing the filter already in use changes nothing. With current "A": picking
                // "A" returns; picking "B" swaps the filter, clears the list and requests "B".
                if (value != fragment.filter.apiValue) {
                    fragment.filter = item.data as PointRecordFilter
                    // The old records are cleared before the new request, so rows from the
                    // previous filter are not shown while it loads.
                    fragment.adapter.setList(null)
                    fragment.viewModel.requestRecordList(value)
                }
            }
            else -> {
                val fragment = target as ElvaToEmptyCartFragment
                // The position may be null; it is passed on as is.
                val positionStart = o as Int?
                fragment.binding.viewEveryoneIsBuying.productView.refreshItem(positionStart)
                Unit
            }
        }
    }
}
