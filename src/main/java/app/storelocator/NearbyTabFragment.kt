/*
 * Shows the nearby store list. onBindActivity wires the service filter and the recycler, and
 * onSetupViews observes the shared store list and the user location. onFilterChanged chooses an
 * empty-state message, filters the sorted stores through the view model and shows them from the
 * top.
 */
package app.storelocator

import androidx.fragment.app.viewModels
import app.adapter.StoreListAdapter
import app.ui.helpers.SwitchingAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.StoreListFilter
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreLocatorNearbyTabBinding

class NearbyTabFragment : StoreListFragment(R.layout.fragment_store_locator_nearby_tab)
{
    val binding by viewBindingOf(FragmentStoreLocatorNearbyTabBinding::bind)
    val viewModel: StoreListFilter by viewModels()
    val adapter: StoreListAdapter = StoreListAdapter()

    override fun onBindActivity() {
        binding.viewServiceFilter.setListener(ServiceFilterListener(viewModel, this))
        setupRecycler(binding.rvStoreList, adapter)
    }

    override fun onSetupViews() {
        sharedViewModel.storeListApi.observable.observe(viewLifecycleOwner, ResourcesCallback(this))
        val locationAction = SwitchingAction(1, this)
        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates once the
        // fragment's view is destroyed.
        sharedViewModel.userLocation.observe(viewLifecycleOwner) { locationAction(it) }
    }

    override fun onFilterChanged() {
        val stores = getSortedStores() ?: emptyList()
        // The message is checked against the unfiltered list. "No branches" appears only when no
        // stores exist at all and no service is selected; otherwise any empty result is put down
        // to the filter.
        if (stores.isEmpty() && viewModel.service == null) {
            adapter.setEmptyText(getString(R.string.store_locator_empty_no_branches))
        } else {
            adapter.setEmptyText(getString(R.string.store_locator_empty_no_matching))
        }

        // The empty text is set before the list, so it is already in place if filtering leaves
        // nothing.
        adapter.setList(viewModel.filterStores(requireContext(), stores))
        binding.rvStoreList.smoothScrollToPosition(0)
    }
}
