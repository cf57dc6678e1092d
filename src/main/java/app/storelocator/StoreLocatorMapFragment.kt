/*
 * Shows the store locator's map tab: every store as a pin on a Google map, plus a card for the
 * selected store. onBindActivity runs first: it finds the store nearest the user, fills the view
 * model's marker models and asks for the map asynchronously. onMapReady then adds the pins, fits
 * the camera when no nearest store is known, and selects a store. A marker tap and a store change
 * on the shared view model both end in selectMarker, which resizes the pins, moves the camera and
 * fills the card. selectedMarker and markersByStoreNo hold the map state that these calls share.
 */
package app.storelocator

import android.graphics.BitmapFactory
import android.location.Location
import androidx.core.graphics.scale
import androidx.fragment.app.viewModels
import app.ui.helpers.dpToPx
import app.ui.helpers.setGone
import app.ui.helpers.setVisible
import app.ui.helpers.showIfNotVisible
import app.download.MapMarkers
import app.ui.helpers.viewBindingOf
import app.viewmodel.StoreMapViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreLocatorMapTabBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class StoreLocatorMapFragment :
    StoreListFragment(R.layout.fragment_store_locator_map_tab),
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    val binding: FragmentStoreLocatorMapTabBinding by viewBindingOf(FragmentStoreLocatorMapTabBinding::bind)

    private val viewModel: StoreMapViewModel by viewModels<StoreMapViewModel>()

    // Nearest store to the user's location, if known
    private var selectedStoreNo: Int? = null

    // Map + markers
    private var map: GoogleMap? = null
    /**
     * The pin currently drawn large; selectMarker compares against it, so tapping the same pin
     * again does nothing.
     */
    var selectedMarker: Marker? = null
    /**
     * Filled only in onMapReady, so lookups by store number find nothing until the map is ready.
     */
    private val markersByStoreNo = LinkedHashMap<Int, Marker>()

    // Map interactions
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnMarkerClickListener(this)

        // Build markers via ViewModel and add to map
        markersByStoreNo.clear()
        val points = mutableListOf<LatLng>()
        val indexed =
            viewModel.buildMarkers(
                selectedStoreNo ?: -1,
                MapMarkers.createLargeMarkerIcon(requireContext()),
                MapMarkers.createSmallMarkerIcon(requireContext()),
            )
        indexed.forEach { (storeNo: Int, mo: MarkerOptions) ->
            if (mo.position.latitude > 0 && mo.position.longitude > 0) points += mo.position
            map?.addMarker(mo)?.apply {
                // The tag carries the store number back to selectMarker so the card can find the
                // store's address, hours and services.
                tag = storeNo
                markersByStoreNo[storeNo] = this
            }
        }

        // Fit camera to all points if no selected store
        if (selectedStoreNo == null && points.isNotEmpty()) {
            val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
            // The padding is 15% of the screen width; on a 1080 px wide screen that is 162 px.
            val update = CameraUpdateFactory.newLatLngBounds(bounds, (resources.displayMetrics.widthPixels * 0.15f).toInt())
            map?.moveCamera(update)
            // With no store picked, the card shows only the select-a-store prompt.
            binding.groupOpening.setGone()
            binding.tvSelectStore.showIfNotVisible()
            binding.llServices.root.setGone()
            binding.fabGoogleMap.setGone()
        }

        sharedViewModel.storeListData.observe(viewLifecycleOwner) { store ->
            store?.let { selectMarkerByStoreNo(it.store_no) }
        }
        // A store already held by the shared view model wins over the nearest store, and the
        // return skips the nearest-store fallback.
        val selectedStore = sharedViewModel.storeListData.value
        if (selectedStore != null) {
            selectMarkerByStoreNo(selectedStore.store_no)
            return
        }
        selectedStoreNo?.let { selectMarkerByStoreNo(it) }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        selectMarker(marker)
        // Returning true marks the tap as handled, so the map skips its default marker behaviour.
        return true
    }

    private fun selectMarker(marker: Marker) {
        if (selectedMarker == marker) return
        // shrink the previously selected marker back to a plain pin
        selectedMarker?.let { prevMarker ->
            val pinIcon = BitmapFactory.decodeResource(requireContext().resources, R.drawable.map_pin)
            // The previous pin is reset to a 24 dp square bitmap, decoded again on each change.
            val size = requireContext().dpToPx(24).toInt()
            val smallPin = pinIcon.scale(size, size)
            prevMarker.setIcon(BitmapDescriptorFactory.fromBitmap(smallPin))
        }
        selectedMarker = marker
        marker.setIcon(MapMarkers.createLargeMarkerIcon(requireContext()))
        MapMarkers.moveCameraTo(map, marker.position)
        // internal card update
        (marker.tag as? Int)?.let { storeNo ->
            binding.tvSelectStore.setGone()
            binding.groupOpening.showIfNotVisible()
            binding.tvAddress.text = viewModel.getAddress(storeNo)
            binding.tvOpeningHours.text = viewModel.getOperationHours(storeNo)

            // If no marker model matches the store number, the services row is hidden.
            val storeDto = viewModel.markers.firstOrNull { it.store_no == storeNo }
            if (storeDto == null) {
                binding.llServices.root.setGone()
            } else {
                // A service counts only when its flag is exactly true; null counts as absent.
                val containsService =
                    listOf(
                        storeDto.hoYo,
                        storeDto.IB_FBA,
                        storeDto.steamStation,
                    ).any { it == true }
                with(binding) {
                    llServices.ivCoffee.setVisible(storeDto.hoYo == true)
                    llServices.ivBakery.setVisible(storeDto.IB_FBA == true)
                    llServices.ivSteamStation.setVisible(storeDto.steamStation == true)
                }
                binding.llServices.root.setVisible(containsService)

                if (containsService) {
                    binding.llServices.root.setOnClickListener(StoreServicesClickListener(this, storeDto))
                } else {
                    // Clearing the listener keeps a hidden row from holding a stale store.
                    binding.llServices.root.setOnClickListener(null)
                }
            }
        }
        binding.fabGoogleMap.showIfNotVisible()
    }

    private fun selectMarkerByStoreNo(storeNo: Int) {
        markersByStoreNo[storeNo]?.let { selectMarker(it) }
        // Loading ends after every selection attempt, even when no marker matches.
        sharedViewModel.loadingState.value = false
    }

    override fun onBindActivity() {
        val storeViewModel = sharedViewModel
        val list = storeViewModel.storeListApi.response?.data
        val userLocation = storeViewModel.userLocation.value
        // Writes each store's straight-line distance from the user into the store, in whole
        // metres, then picks the smallest; with no location or no list the result is null.
        selectedStoreNo =
            if (userLocation != null) {
                // A single Location object is reused for every store.
                val location = Location("")
                list?.forEach { store ->
                    location.latitude = store.latitude
                    location.longitude = store.longitude
                    store.distance = userLocation.distanceTo(location).toInt()
                }
                list?.minByOrNull { it.distance }?.store_no
            } else {
                null
            }

        var mapFragment = childFragmentManager.fragments[0]
        // The map is requested only if the first child fragment is a SupportMapFragment;
        // onMapReady runs later, after selectedStoreNo and the markers are set below.
        if (mapFragment is SupportMapFragment) {
            mapFragment = childFragmentManager.fragments[0] as SupportMapFragment
            mapFragment.getMapAsync(this)
        }

        // The marker models are rebuilt from the API list, or left empty when there is no
        // response; the view model's list is changed in place.
        val asdasd = sharedViewModel.storeListApi.response?.data?.map { dto -> dto.toMapMarkerModel() }?.toMutableList() ?: mutableListOf()
        viewModel.markers.apply {
            clear()
            addAll(asdasd)
        }
    }
    override fun onInitialize() {
        binding.fabGoogleMap.setOnClickListener(CopyTextClickListener(this))
    }
}
