/*
 * Runs one of two actions by kind, using extra as that action's input. Kind 0 fills the pick-up
 * filter view from a store list response, and any other kind forwards a stamp item click using the
 * holder's position.
 */
package app.ui.callbacks

import app.checkout.PickUpBranchRepository
import app.home.HomeContentStampAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

class PickUpDateSupplier(private val kind: Int, private val target: Any, private val extra: Any?) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = target as SelectPickUpDateFragment
                @Suppress("UNCHECKED_CAST") val resources = extra as Resources<List<StoreListResponse.ListData>>
                val branchNames = fragment.viewModel.branchRepository.getBranchNames()
                val allRegions = PickUpBranchRepository.getRegionBranchMap(fragment.requireContext())
                // Keep only the regions that have at least one known branch
                val regionNames = allRegions.filter { entry -> entry.value.any { it in branchNames } }.keys.toList()
                fragment.filterView.apply {
                    setRegions(regionNames)
                    setDistricts(fragment.viewModel.getRegionBranches(context))
                }
                val pickUpInfoInCart = fragment.args.pickUpInfo
                // Dates are replaced only when the cart's pick-up period is fixed; a null response
                // then yields an empty list. Otherwise pickUpDates keeps its value.
                if (pickUpInfoInCart?.config?.isFixedPickUpPeriod == true) {
                    fragment.viewModel.pickUpDates.value = resources.response ?: listOf()
                }
                Unit
            }
            else -> {
                val adapter = target as HomeContentStampAdapter
                val holder = extra as BaseViewHolder
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                // detached. With no listener set, nothing happens.
                adapter.itemClickListener?.invoke(holder.adapterPosition)
                Unit
            }
        }
    }
}
