/*
 * Runs the searchable store list, where a region/district picker, an expandable keyword search and
 * a service filter all narrow the shared store list. Picking a district clears the keyword and
 * search box, then sets the branch filter before refiltering. onFilterChanged filters the sorted
 * stores, chooses an empty-state message only when the result is empty and shows the list from the
 * top. Back presses go to a callback that is registered against this fragment's lifecycle.
 */
package app.storelocator

import android.content.res.ColorStateList
import androidx.fragment.app.viewModels
import app.adapter.StoreListAdapter
import app.callbacks2.DispatchFunction
import app.callbacks2.SwitchFunction
import app.scratchcard.MultiTypeInvoker
import app.ralleno.ElvaToProvider
import app.ui.helpers.viewBindingOf
import app.viewmodel.StoreListFilter
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreLocatorSearchTabBinding

class SearchTabFragment : StoreListFragment(R.layout.fragment_store_locator_search_tab)
{
    val binding by viewBindingOf(FragmentStoreLocatorSearchTabBinding::bind)
    val viewModel: StoreListFilter by viewModels()

    val adapter = StoreListAdapter()

    override fun onBindActivity()
    {
        // The picker starts with no region or district selected and no districts. Region picks go
        // to the switching function, and district picks go to DistrictSelectedListener.
        binding.viewRegionDistrict.initialize(
            null, null,
            emptyList(),
            { SwitchFunction(1, this).invoke(it) },
            DistrictSelectedListener(this),
        )
        binding.viewRegionDistrict.setLabels(
            regionLabel = requireContext().getString(R.string.branch_region),
            districtLabel = requireContext().getString(R.string.branch_district),
            textColor = requireContext().getColor(R.color.light_gray),
            borderColor = ColorStateList.valueOf(requireContext().getColor(R.color.silver_gray)),
        )

        // The all-regions entry is passed first, ahead of the three named areas.
        val regions = listOf(
            requireContext().getString(R.string.branch_all),
            requireContext().getString(R.string.branch_hong_kong_island),
            requireContext().getString(R.string.branch_kowloon),
            requireContext().getString(R.string.branch_new_territories),
        )
        binding.viewRegionDistrict.setRegions(regions)

        binding.viewExpandableSearch.setOnSearchActionListener(MultiTypeInvoker(1, this))
        binding.viewExpandableSearch.setOnCancelListener { ElvaToProvider(1, this).invoke() }

        binding.viewServiceFilter.setListener(ServiceFilterListener(viewModel, this))
        setupRecycler(binding.rvStoreList, adapter)

        // Because this fragment is the lifecycle owner, the callback is only active while the
        // fragment is at least started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressedCallback(this))
    }

    override fun onSetupViews()
    {
        val storeListAction = DispatchFunction(1, this)
        sharedViewModel.storeListApi.observable.observe(viewLifecycleOwner) { storeListAction(it) }
    }

    override fun onFilterChanged()
    {
        // Unlike the nearby tab, the empty check runs on the filtered list, so the message matches
        // what is actually shown.
        val stores = viewModel.filterStores(requireContext(), getSortedStores() ?: emptyList())
        if (stores.isEmpty())
        {
            if (viewModel.service == null)
            {
                // A null or whitespace-only keyword such as "  " counts as no search, so "no
                // branches" is shown instead of "no matching".
                if (viewModel.keyword.orEmpty().isBlank())
                {
                    adapter.setEmptyText(getString(R.string.store_locator_empty_no_branches))
                }
                else
                {
                    adapter.setEmptyText(getString(R.string.store_locator_empty_no_matching))
                }
            }
            else
            {
                adapter.setEmptyText(getString(R.string.store_locator_empty_no_matching))
            }
        }

        adapter.setList(stores)
        binding.rvStoreList.smoothScrollToPosition(0)
    }
}
