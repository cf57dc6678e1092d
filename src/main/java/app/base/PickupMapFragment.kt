/*
 * Base for the pickup store screens. It shares two view models scoped to the nested pickup info
 * graph, sets up the region and district filter, the store list and its click listeners, and feeds
 * filtered store updates to StoreListUpdater. Subclasses supply the request key, list, filter view
 * and the onDataChanged and onDateSelected handlers, and may fill the toolbar, listener and
 * observer hooks. A date result posted under requestKey reaches onDateSelected through
 * DateResultListener.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StorePickupAdapter
import app.callbacks2.ActionLambda
import app.callbacks2.DispatchLambda
import app.ui.helpers.setupRecyclerViewDefault
import app.viewmodel.PickUpViewModel
import app.viewmodel.ElvaToNextPickUpDateViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView

abstract class PickupMapFragment(@LayoutRes contentLayout: Int) : BaseFragment(contentLayout) {

    var hasLoaded = false
    /**
     * Shared with the other fragments of the pickup info navigation graph.
     */
    val pickupViewModel: PickUpViewModel by navGraphViewModels(
        R.id.nested_nav_select_pickup_info
    )

    final override fun shouldShowBottomBar(): Boolean = false

    protected val districtViewModel: ElvaToNextPickUpDateViewModel by navGraphViewModels(
        R.id.nested_nav_select_pickup_info
    )

    /**
     * Must equal the key the date picker posts its result under. The date is read from the
     * BUNDLE_KEY_DATE string, so a missing entry arrives as null.
     */
    abstract val requestKey: String
    abstract val recyclerView: RecyclerView

    abstract val filterView: RegionDistrictFilterView
    /**
     * Created on first use and kept by the fragment object, so a recreated view reuses the same
     * adapter.
     */
    val markerAdapter by lazy { StorePickupAdapter() }


    override fun onBindActivity() {
        // Region and district start from the current ui state, or null when no state has been set.
        filterView.initialize(
            selectedRegion = pickupViewModel.uiState.value?.region,
            selectedDistrict = pickupViewModel.uiState.value?.district,
            districts = pickupViewModel.getRegionBranches(requireContext()),
            onRegionSelected = DispatchLambda(REGION_SELECTED, this),
            onDistrictSelected = ActionLambda(DISTRICT_SELECTED, this)
        )
        setupToolbar()
        setupListeners()

        recyclerView.apply {
            setupRecyclerViewDefault(markerAdapter)
            itemAnimator = null
        }

        markerAdapter.apply {
            addChildClickViewIds(R.id.iv_map)
            // Taps on the iv_map child and taps on the whole row go to separate listeners, each
            // given this adapter and fragment.
            setOnItemChildClickListener(StoreItemClickListener(markerAdapter,this@PickupMapFragment))
            setOnItemClickListener(StoreSelectListener(markerAdapter,this@PickupMapFragment))
        }
    }

    override fun onSetupViews() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // resume for the next view.
        pickupViewModel.filteredStoresObservable.observe(
            viewLifecycleOwner,
            Observer<Any?>(StoreListUpdater(this)::invoke)
        )
        observeViewModel()

        onDataChanged()
    }

    abstract fun onDataChanged()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFragmentResultListener(requestKey, DateResultListener(this))
    }

    abstract fun onDateSelected(date: String?)

    /** The pickup view model, under the name the pickup screens use. */
    val viewModel: PickUpViewModel get() = pickupViewModel

    /** The next pick-up date view model, under the name the pickup screens use. */
    val nextPickUpDateViewModel: ElvaToNextPickUpDateViewModel get() = districtViewModel

    /** Hooks of the pickup screens: their observers, toolbar and listeners. */
    open fun observeViewModel() {}

    open fun setupToolbar() {}

    open fun setupListeners() {}

    companion object {
        /** The kinds of DispatchLambda and ActionLambda that handle a picked region and district. */
        private const val REGION_SELECTED = 5
        private const val DISTRICT_SELECTED = 2
    }


}
