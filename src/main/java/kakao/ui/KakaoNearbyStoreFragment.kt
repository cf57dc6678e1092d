/*
 * Lists store stock for a Kakao redemption event and sends the user to a map of those stores. The
 * three view models are scoped to the nested_nav_event_kakao back stack entry, so they hold state
 * that other fragments in that graph share. onBindActivity creates the adapter and wires its click
 * listeners. onLocationTypeChanged records the chosen location type and reloads the list from the
 * store tab view model. Because storeAdapter is lateinit and set only in onBindActivity,
 * onLocationTypeChanged and showStoreOnMap fail if they run before it.
 */
package kakao.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.LocationTabFragment
import app.base.PermissionConstants
import app.diff.StoreStockDiffCallback
import app.kakao.ui.StoreStockAdapter
import androidx.navigation.fragment.findNavController
import permissions.dispatcher.PermissionUtils
import app.storelocator.StoreMapsFragmentArgs
import app.ui.helpers.logJson
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionInfoViewModel
import app.viewmodel.RedemptionStoreStockViewModel
import app.viewmodel.RedemptionViewModel
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.StoreStockModel
import com.pelnotro.loyalty.data.model.enumeration.LocationType
import com.pelnotro.loyalty.databinding.FragmentKakaoNearbyStoreTabBinding

class KakaoNearbyStoreFragment : LocationTabFragment() {

  private val binding: FragmentKakaoNearbyStoreTabBinding by viewBindingOf(NearbyStoreBinder())

  /**
   * The lookup is lazy, so the nav controller is queried only on first use, after the fragment is
   * attached. It throws if that graph entry is not on the back stack.
   */
  private val backStackEntry
        by lazy { findNavController().getBackStackEntry(R.id.nested_nav_event_kakao) }

  val eventViewModel: RedemptionInfoViewModel by createViewModelLazy(
    RedemptionInfoViewModel::class, { backStackEntry.viewModelStore }) { backStackEntry.defaultViewModelProviderFactory }
    val storeTabViewModel: RedemptionStoreStockViewModel by createViewModelLazy(
        RedemptionStoreStockViewModel::class, { backStackEntry.viewModelStore }
    ) { backStackEntry.defaultViewModelProviderFactory }
    val stockViewModel: RedemptionViewModel by createViewModelLazy(
        RedemptionViewModel::class, { backStackEntry.viewModelStore }
    ) { backStackEntry.defaultViewModelProviderFactory }
    /**
     * Holds the value returned by ArgumentOrResetAction(this, 0), cast to Int?. A null stays null,
     * and any non-Int value throws ClassCastException on first access.
     */
    val storeId : Int? by lazy { ArgumentOrResetAction(this, 0).invoke() as Int? }

    lateinit var storeAdapter: StoreStockAdapter

    override fun onBindActivity(): Unit = binding.run {
        // The reserved flag is computed once, when the adapter is created, from storeId.
        storeAdapter = StoreStockAdapter(storeTabViewModel.isReserved(storeId)).apply {
            setDiffCallback(StoreStockDiffCallback())
        }

        rvStore.adapter = storeAdapter
        rvStore.layoutManager = LinearLayoutManager(requireContext())

        storeAdapter.setOnItemClickListener(StoreItemClickListener(this@KakaoNearbyStoreFragment, storeAdapter))

        // Child click events fire only for the location icon and the distance label registered
        // here.
        storeAdapter.addChildClickViewIds(R.id.iv_location, R.id.tv_distance)

        storeAdapter.setOnItemChildClickListener(StoreChildClickListener(this@KakaoNearbyStoreFragment, storeAdapter))

        logJson(
            "!checkWriteExternalPermission() ${requireContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0}",
            this@KakaoNearbyStoreFragment
        )
        // checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held.
        // This branch therefore runs only while fine location is not granted, and it then
        // reapplies the previously selected location type if one exists.
        if (requireContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            storeTabViewModel.selectedLocationType?.let { onLocationTypeChanged(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (storeTabViewModel.autoRefresh) {
            storeTabViewModel.autoRefresh = false
        }

        // If every location permission is held, location settings are checked. Otherwise the
        // permissions are requested with request code 0, and the answer arrives in the fragment's
        // onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PermissionConstants.LOCATION_PERMISSIONS)) {
            checkLocationSettings3()
        } else {
            requestPermissions(PermissionConstants.LOCATION_PERMISSIONS, 0)
        }
    }

    override fun onLocationTypeChanged(locationType: LocationType) {
        storeTabViewModel.selectedLocationType = locationType
        storeAdapter.setList(
            storeTabViewModel.buildStockItems(storeId)
        )
    }

    fun showStoreOnMap(model: StoreStockModel) {
        val navigator = findNavController()
        // The markers are built from every row currently in the adapter, not only from the tapped
        // one. The tapped store's number, or 0 when the model has no store, goes in as the first
        // argument.
        val markers= storeTabViewModel.toMapMarkers(storeAdapter.data)
        StoreMapsFragmentArgs(model.store?.store_no ?: 0, markers.toTypedArray()).run {
            navigator.navigate(R.id.nested_nav_map, toBundle(), null)
        }
    }


    /**
     * Supplies viewBindingOf with a way to bind the tab's root view to its generated binding
     * class.
     */
    class NearbyStoreBinder
            : (View) -> FragmentKakaoNearbyStoreTabBinding {
        override fun invoke(viewRoot: View): FragmentKakaoNearbyStoreTabBinding {
            // A missing view throws with the resource name.
            return FragmentKakaoNearbyStoreTabBinding.bind(viewRoot)
        }
    }

    companion object
}
