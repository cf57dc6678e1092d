/*
 * Result callback whose branch is chosen by type, with target and result cast to suit that branch.
 * Type 0 takes a Boolean for the prize fragment, and type 1 takes a nullable search text for the
 * store locator search tab. Any other type treats target as a no-argument action and runs it only
 * on a Confirmed dialog result.
 */
package app.scratchcard

import app.ui.dialog.AppDialogResult as DialogResult
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import app.storelocator.SearchTabFragment as SearchTabFragmentRef
import com.pelnotro.loyalty.databinding.FragmentStoreLocatorSearchTabBinding
import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView

/** The search tab's region/district filter, its selection and district options, and the list refresh. */
private val FragmentStoreLocatorSearchTabBinding.filterBar get() = viewRegionDistrict
private fun RegionDistrictFilterView.setSelection(region: String?, district: String?) = setSelectedValues(region, district)
private fun RegionDistrictFilterView.setOptions(districts: List<String>) = setDistricts(districts)
private fun SearchTabFragmentRef.reloadList() = onFilterChanged()

class MultiTypeInvoker(
    private val type: Int,
    private val target: Any
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                val fragment = target as ScratchCardMyPrizeFragment
                val it = result as Boolean
                // A false result changes nothing; swipe refresh stays off while the list is
                // expanded.
                if (it) {
                    fragment.toggleAnimation(false)
                    fragment.binding.swipeRefresh.isEnabled = !fragment.isExpanded
                    fragment.pagingViewModel.invalidate()
                    fragment.giftListViewModel.loadingState.value = false
                }
            }
            1 -> {
                val fragment = target as SearchTabFragmentRef
                val text = result as String?
                if (text.isNullOrEmpty().not() || fragment.viewModel.keyword != null) {
                    fragment.viewModel.keyword = text
                    fragment.binding.filterBar.setSelection(null, null)

                    // Region and branch in the view model are cleared to match the filter view
                    // reset above, before the district options are emptied and the list reloads.
                    fragment.viewModel.run {
                        region = null
                        branch = null
                    }
                    fragment.binding.filterBar.setOptions(emptyList())
                    fragment.reloadList()
                }
            }
            else -> {
                val action = target as () -> Unit
                val dialogResult = result as DialogResult
                if (dialogResult is DialogResult.Confirmed) {
                    action()
                }
            }
        }
    }
}
