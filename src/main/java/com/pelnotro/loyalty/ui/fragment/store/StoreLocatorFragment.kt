/*
 * Hosts the store locator's tab pager and gets the user's location once for a shared
 * StoreViewModel. onCreate builds the location client, request and callback and starts the store
 * list request. onBindActivity sets up the tabs and asks for location permission once with the
 * granted event. The permission result sends the pending request's event to handleEvent, which
 * checks location settings and, on success, calls fetchLocation. The callback stops updates after
 * its first result and writes the newest location to the view model, and pendingEvent lets a
 * resolved settings dialog start the flow again.
 */
package com.pelnotro.loyalty.ui.fragment.store

import app.adapter.ConversionPagerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.material.tabs.TabLayout
import app.ui.helpers.setupTabs
import app.ui.helpers.viewBindingOf
import permissions.dispatcher.PermissionUtils
import storelocator.LocationSettingsFailureHandler
import storelocator.TabSelectedListener
import app.storelocator.TabSpacingRunnable
import app.viewmodel.StoreListRequestFn
import app.viewmodel.StoreViewModel

class StoreLocatorFragment : BaseFragment(R.layout.fragment_store) {

    private val binding by viewBindingOf(FragmentStoreBinding::bind)
    /**
     * Scoped to the nested_nav_store graph, so the other store screens in that graph share this
     * instance, its loading state and the user's location.
     */
    val storeViewModel: StoreViewModel by navGraphViewModels(R.id.nested_nav_store)

    // Titles handed to the tab layout together with the pager
    private val tabTitles: List<String> by lazy {
        resources.getStringArray(R.array.store_locator_tabs).toList()
    }

    /**
     * Set only in onBindActivity; reading it earlier throws because it is lateinit.
     */
    private lateinit var pagerAdapter: ConversionPagerAdapter

    override fun onBindActivity() {
        with(binding) {
            // post runs the runnable after the tab layout has been laid out, not during binding.
            tabLocator.post(TabSpacingRunnable(tabLocator, this@StoreLocatorFragment))
            viewBackToolbar.populateToolbar()
            pagerAdapter = ConversionPagerAdapter(this@StoreLocatorFragment)
            vpTabs.adapter = pagerAdapter
            // With swiping off, the page changes only through tab selection or code such as the
            // loading observer.
            vpTabs.isUserInputEnabled = false

            setupTabs(tabLocator, vpTabs, tabTitles)

            tabLocator.addOnTabSelectedListener(TabSelectedListener(this@StoreLocatorFragment))
        }

        if (!permissionRequested) {
            permissionRequested = true
            LocationPermissionHelper.requestLocationPermission(this, StoreLocatorEvent.LocationPermissionGranted)
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

    override fun shouldApplyNavigationBarInset(): Boolean = false

    override fun onSetupViews() {
        // When loading becomes true, the overlay is shown and the pager jumps to index 2, the
        // third page.
        storeViewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) clearableViewModel.showLoading() else clearableViewModel.hideLoading()
            // A store picked in a list is shown on the map tab, whose map selects it and ends the loading.
            if (it) binding.vpTabs.currentItem = 2
        }
    }

    /**
     * Lives on the fragment rather than the view, so a rebound view does not prompt again; it is
     * not saved in the bundle, so a recreated fragment asks again.
     */
    private var permissionRequested = false
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // High accuracy with a 5000 ms interval, but the callback removes itself after its first
        // result, so each fetchLocation yields a single fix.
        locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 5000
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Removed before reading so later batches cannot overwrite the value; lastOrNull
                // takes the newest location, and an empty list leaves userLocation unchanged.
                fusedLocationClient.removeLocationUpdates(this)
                locationResult.locations.lastOrNull()?.let { location ->
                    storeViewModel.userLocation.value = location
                }
            }
        }

        // Started at fragment creation, before any view exists.
        storeViewModel.storeListApi.startRequest { StoreListRequestFn()() }
    }

    override fun onDestroy() {
        // Stops updates still pending when no fix arrived before the fragment is destroyed.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    // region: Lifecycle
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result replays the stored event; a cancelled dialog does nothing and leaves
        // pendingEvent as it was.
        if (requestCode == LOCATION_SETTINGS_REQUEST && resultCode == Activity.RESULT_OK) {
            pendingEvent?.let {
                LocationPermissionHelper.requestLocationPermission(this, it)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // The stored request's event is sent only when every grant result is granted, and only
            // if the referenced fragment can still be obtained.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                LocationPermissionHelper.pendingRequest?.let { request ->
                    request.fragmentRef.get()?.handleEvent(request.event)
                }
            }
            // Cleared whatever the outcome, so a denied request cannot fire on a later result.
            LocationPermissionHelper.pendingRequest = null
        }
    }
    // endregion

    private var pendingEvent: StoreLocatorEvent? = null

    // region: Permission
    sealed class StoreLocatorEvent {
        object LocationPermissionGranted : StoreLocatorEvent()
        object LocationPermissionDenied : StoreLocatorEvent()
    }

    @SuppressLint("MissingPermission")
    fun fetchLocation() {
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper(),
        )
    }

    @SuppressLint("MissingPermission")
    fun handleEvent(event: StoreLocatorEvent) {
        // Kept so onActivityResult can replay the same event after the settings dialog returns.
        pendingEvent = event
        when (event) {
            StoreLocatorEvent.LocationPermissionGranted -> {
                checkLocationSettings(
                    onSuccess = { fetchLocation() },
                    onFailure = LocationSettingsFailureHandler(),
                )
            }
            StoreLocatorEvent.LocationPermissionDenied -> {
                // No failure handler here, so a failed settings check is ignored.
                checkLocationSettings(onSuccess = { fetchLocation() })
            }
        }
    }

    private fun checkLocationSettings(
        onSuccess: () -> Unit,
        onFailure: ((Exception) -> Unit)? = null,
    ) {
        // The settings check uses the same locationRequest that fetchLocation uses.
        val client: SettingsClient = LocationServices.getSettingsClient(requireActivity())
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()

        client.checkLocationSettings(builder)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { e -> onFailure?.invoke(e) }
    }

    /**
     * Gives null when the tab or its view is null or no child is a TextView.
     */
    fun TabLayout.Tab?.findTabTextView(): TextView? =
        this?.view?.children?.firstOrNull { it is TextView } as? TextView

    companion object {
        /**
         * Matched against requestCode in onActivityResult and onRequestPermissionsResult
         * respectively.
         */
        private const val LOCATION_SETTINGS_REQUEST = 100
        private const val LOCATION_PERMISSION_REQUEST_CODE = 7
    }
}
