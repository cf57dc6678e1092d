package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StorePickupAdapter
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
    protected val pickupViewModel: PickUpViewModel by navGraphViewModels(
        R.id.nested_nav_select_pickup_info
    )

    final override fun shouldShowBottomBar(): Boolean = false

    /**
     * Scoped to the same nested graph, so its state survives moving between fragments of that
     * graph.
     */
    protected val districtViewModel: ElvaToNextPickUpDateViewModel by navGraphViewModels(
        R.id.nested_nav_select_pickup_info
    )

    /**
     * Must match the key the date sender uses, or onDateSelected is never called.
     */
    abstract val requestKey: String
    abstract val recyclerView: RecyclerView

    protected abstract val filterView: RegionDistrictFilterView
    /**
     * Created lazily on first use in onBindActivity.
     */
    val markerAdapter by lazy { StorePickupAdapter() }


    override fun onBindActivity() {
        // Region and district start as null when uiState has no value yet.
        filterView.initialize(
            selectedRegion = pickupViewModel.uiState.value?.region,
            selectedDistrict = pickupViewModel.uiState.value?.district,
            regionBranches = pickupViewModel.getRegionBranches(requireContext()),
            onRegionSelect = { region -> pickupViewModel.onRegionSelected(region)},
            onDistrictSelect = { district -> pickupViewModel.onDistrictSelected(district)}
        )

        recyclerView.apply {
            setupRecyclerViewDefault(markerAdapter)
            // With no animator, list updates apply without item animations.
            itemAnimator = null
        }

        markerAdapter.apply {
            addChildClickViewIds(R.id.iv_map)
            setOnItemChildClickListener(StoreItemClickListener(markerAdapter,this@PickupMapFragment))
            setOnItemClickListener(StoreSelectListener(markerAdapter,this@PickupMapFragment))
        }
    }

    override fun onSetupViews() {
        // Bound to viewLifecycleOwner so the observer is removed with the view and not duplicated
        // when the view is recreated.
        pickupViewModel.uiEvent.observe(
            viewLifecycleOwner,
            PickupEventHandler(this)
        )

        // Runs once after the observer is registered.
        onDataChanged()
    }

    abstract fun onDataChanged()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on every view creation; a new registration for the same key replaces the
        // previous listener.
        setFragmentResultListener(requestKey, DateResultListener(this))
    }

    abstract fun onDateSelected(date: String?)


}
