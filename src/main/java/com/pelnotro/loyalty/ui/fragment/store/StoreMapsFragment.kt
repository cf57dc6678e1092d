/*
 * Shows stores on a Google map, with an address and opening-hours panel for the chosen store.
 * onBindActivity asks the first child map fragment for its map, loads the navigation marker list
 * into the view model and fills the panel for the navigation store number. When the map arrives,
 * onMapReady adds one marker per built pair, tags it with its store number and centres on the
 * matching store. Marker clicks then move the selection, swapping icons and refreshing the panel.
 */
package com.pelnotro.loyalty.ui.fragment.store

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.viewModels
import app.callbacks.ClickActionListener
import androidx.navigation.fragment.navArgs
import app.storelocator.StoreMapsFragmentArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreMapsBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import app.ui.helpers.intDpToPx
import app.ui.helpers.viewBindingOf
import app.download.MapMarkers
import app.viewmodel.StoreMapViewModel

class StoreMapsFragment : BaseFragment(R.layout.fragment_store_maps), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    private val viewModel: StoreMapViewModel by viewModels()
    val binding by viewBindingOf(FragmentStoreMapsBinding::bind)
    override fun shouldShowBottomBar(): Boolean = false
    override fun shouldApplyNavigationBarInset(): Boolean = false
    private val navArgs: StoreMapsFragmentArgs by navArgs()
    
    private var googleMap: GoogleMap? = null
    var selectedMarker: Marker? = null
    

    override fun onBindActivity() {
        var mapFragment: SupportMapFragment? = null
        // Only a first child that is a SupportMapFragment gets a map request; otherwise onMapReady
        // never runs and no markers appear.
        if (childFragmentManager.fragments[0] is SupportMapFragment) {
            mapFragment = childFragmentManager.fragments[0] as SupportMapFragment
            mapFragment.getMapAsync(this)
        }

        // A null marker list becomes empty, which leaves the view model with no markers.
        val markerList = navArgs.markerList?.toMutableList() ?: arrayListOf()
        // Clearing before adding keeps a repeat bind from doubling the stored markers.
        viewModel.markers.clear()
        viewModel.markers.addAll(markerList)

        val storeNo = navArgs.storeNo
        binding.layoutMapAddress.tvAddress.text = viewModel.getAddress(storeNo)

        val storeNo_second = navArgs.storeNo
        binding.layoutMapAddress.tvOpening.text = viewModel.getOperationHours(storeNo_second)
    }

    override fun onInitialize() {

        binding.fabGoogleMap.setOnClickListener {
            ClickActionListener(3, this).onClick(it)

        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap?.setOnMarkerClickListener(this)

        val storeItem = navArgs.storeNo
        val largeMarker = MapMarkers.createLargeMarkerIcon(requireContext())
        val smallMarker = MapMarkers.createSmallMarkerIcon(requireContext())
        // Each pair holds a store number and the options for its marker.
        val markers = viewModel.buildMarkers(storeItem, largeMarker, smallMarker)
        markers.forEach {
            val marker = this.googleMap?.addMarker(it.second)
            marker?.tag = it.first
            // Only the store matching the navigation number becomes selected and gets the camera
            // animated to zoom 16; with no match, selectedMarker stays null.
            if (it.first == storeItem) {
                selectedMarker = marker
                val cameraPosition = CameraPosition.builder().target(it.second.position).zoom(16f).build()
                this.googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Tapping the already selected marker changes nothing.
        if (marker != selectedMarker) {
            // Shrink the previously selected marker back to the small pin
            selectedMarker?.let {
                val context = requireContext()
                // The old pin is redrawn from map_pin, scaled to a 24 dp square.
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.map_pin)
                val size = intDpToPx(context, 24).toInt()
                it.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap!!, size, size, true)))
            }
            marker.setIcon(MapMarkers.createLargeMarkerIcon(requireContext()))
            marker.position?.let { position -> MapMarkers.moveCameraTo(googleMap, position) }
            marker.tag?.let {
                // Tags set in onMapReady are store numbers, so this cast matches them.
                val storeNo = it as Int
                binding.layoutMapAddress.tvAddress.text = viewModel.getAddress(storeNo)
                binding.layoutMapAddress.tvOpening.text = viewModel.getOperationHours(storeNo)
            }

            selectedMarker = marker
        }
        // Returning true consumes the click, so the map skips its default info window and camera
        // move.
        return true
    }
}
