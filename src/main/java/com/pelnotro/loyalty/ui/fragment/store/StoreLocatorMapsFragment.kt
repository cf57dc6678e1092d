/*
 * Shows stores as markers on a Google map and displays the address of the selected store. The
 * store list is read from a StoreViewModel scoped to the nested store navigation graph, and this
 * fragment never requests it, so markers and addresses appear only if its response is already
 * present. The initial store number comes from navigation arguments. onBindActivity requests the
 * map and fills in the address, onMapReady adds one marker per store tagged with its number and
 * centres on the initial one, and onMarkerClick swaps icons, moves the camera and reads the tag
 * back to update the address.
 */
package com.pelnotro.loyalty.ui.fragment.store

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelnotro.loyalty.R
import app.base.BaseFragment
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentStoreMapsBinding
import app.download.LanguageStore
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.ui.navigation.store.StoreSelectionViewModel
import app.viewmodel.StoreViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class StoreLocatorMapsFragment : BaseFragment(R.layout.fragment_store_maps),
    OnMapReadyCallback, OnMarkerClickListener {

    private var googleMap: GoogleMap? = null
    private var selectedMarker: Marker? = null

    /**
     * Lazy because the nav controller can only be looked up once the fragment is attached;
     * getBackStackEntry throws if the nested_nav_store graph is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nested_nav_store)
    }

    // View model shared across the nested store navigation graph
    private val viewModel: StoreViewModel by createViewModelLazy(
        StoreViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelProviderFactory }
    )

    private val binding: FragmentStoreMapsBinding by viewBindingOf(FragmentStoreMapsBinding::bind)

    /**
     * Read from the fragment's navigation arguments; storeNo picks the store that starts selected.
     */
    val selectionViewModel: StoreSelectionViewModel by navArgs()

    fun onLoadData() {
        //no-op
    }

    override fun onBindActivity() {
        // Expects the map fragment to be the first child fragment; if it is another type the map
        // is never requested, and with no child fragments the index access throws.
        if (childFragmentManager.fragments[0] is SupportMapFragment) {
            (childFragmentManager.fragments[0] as SupportMapFragment).getMapAsync(this)
        }

        // Runs before the map is ready, so the address shows even while the map is still loading.
        showStoreAddress(selectionViewModel.storeNo)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        googleMap.setOnMarkerClickListener(this@StoreLocatorMapsFragment)

        val selectedStoreNo = selectionViewModel.storeNo
        // Create Selected Marker Icon
        val selectedMarkerDescriptor = createSelectedMarkerIcon()

        // Create Default Marker Icon
        val markerDescriptor = createDefaultMarkerIcon()

        // Add Marker to Map
        viewModel.storeListApi.response?.data?.map {
            // Each store becomes a pair of its number and marker options, using the two
            // descriptors built once above.
            it.run {
                val location = LatLng(latitude, longitude)
                Pair(
                    store_no,
                    MarkerOptions().position(location)
                        .icon(
                            when (store_no) {
                                selectedStoreNo -> selectedMarkerDescriptor
                                else -> markerDescriptor
                            }
                        )
                )
            }
        }?.forEach {
            val marker = this.googleMap?.addMarker(it.second)
            // The tag carries the store number so onMarkerClick can find the address without
            // searching by position.
            marker?.tag = it.first
            //Show selected store and move camera to the marker
            if (it.first == selectionViewModel.storeNo) {
                // If no store matches storeNo, nothing starts selected and the camera stays where
                // it is.
                selectedMarker = marker
                moveCameraTo(it.second.position)
            }
        }
    }

    /**
     * Clicking a new marker gives the old one the default icon, enlarges the new one, centres on
     * it and shows its address. Clicking the marker that is already selected keeps it selected and
     * sets the selected icon again.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Default Icon
        if (selectedMarker != marker) {

            selectedMarker?.setIcon(createDefaultMarkerIcon())
            //Change to Selected Icon
            marker.setIcon(createSelectedMarkerIcon())
            //Move Camera
            marker.position?.let {
                moveCameraTo(it)
            }
            //Show Address
            (marker.tag as Int?)?.run {
                showStoreAddress(this)
            }

            selectedMarker = marker

        }

        if (selectedMarker != marker) {
            //Change to Default Icon
            selectedMarker?.setIcon(createDefaultMarkerIcon())
            selectedMarker = null
        } else {
            selectedMarker = marker
            //Change to Selected Icon
            marker.setIcon(createSelectedMarkerIcon())
        }

        // We return true to indicate that we have consumed the event and that we do not wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return true
    }

    /**
     * Uses the first store with that number. English picks address_eng and any other language
     * picks address_chi. If no store matches, the previous text stays.
     */
    fun showStoreAddress(storeNo: Int) {
        viewModel.storeListApi.response?.data?.find { it.store_no == storeNo }
            ?.also {
                binding.layoutMapAddress.tvAddress.text = when (LanguageStore.getLanguage()) {
                    Language.EN -> it.address_eng
                    else -> it.address_chi
                }
            }
    }

    /**
     * Together with isRefreshable and onRetry, this means the fragment offers no loading or retry
     * state.
     */
    val isLoading: Boolean
        get() = false

    fun isRefreshable(): Boolean {
        return false
    }

    fun onRetry() {
        // no-op
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Decodes the logo on every call. For example, a 200x100 bitmap becomes 140x70, which is
     * larger than the default icon.
     */
    private fun createSelectedMarkerIcon(): BitmapDescriptor {
        return BitmapFactory.decodeResource(
            resources,
            R.drawable.toolbar_logo
        ).run {
            Bitmap.createScaledBitmap(
                this,
                (this.width * 0.7).toInt(),
                (this.height * 0.7).toInt(),
                true
            )
        }.run { BitmapDescriptorFactory.fromBitmap(this) }
    }

    /**
     * Half size, truncated by toInt; a 101x51 bitmap becomes 50x25.
     */
    private fun createDefaultMarkerIcon(): BitmapDescriptor {
        return BitmapFactory.decodeResource(resources, R.drawable.toolbar_logo)
            .run {
                Bitmap.createScaledBitmap(
                    this,
                    (this.width * 0.5).toInt(),
                    (this.height * 0.5).toInt(),
                    true
                )
            }.run { BitmapDescriptorFactory.fromBitmap(this) }
    }

    private fun moveCameraTo(lng: LatLng) {
        val cameraPosition: CameraPosition = CameraPosition.builder()
            .target(lng)
            .zoom(16f)
            .build()

        // Does nothing until onMapReady has stored the map.
        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }
}
