/*
 * Base for tab screens that track the device location. It creates the fused location client once
 * the view exists and checks the device location settings against one shared high-accuracy
 * request. Updates go to locationCallback when the settings check succeeds or when a result with
 * request code 100 returns RESULT_OK. Updates are removed before the view is destroyed, and a
 * permission result for code 0 with every permission granted leads into the settings check.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.ui.helpers.LocationSettingsFailureListener
import app.ui.helpers.LocationSettingsSuccessListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LocationType
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import permissions.dispatcher.PermissionUtils

/**
 * Fragment which should be extended when we have location related contents inside it
 */
abstract class LocationTabFragment : BaseFragment(R.layout.fragment_kakao_nearby_store_tab) {

    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Every 5000 ms at high accuracy. The same object is used for the settings check and for each
     * update request, so both ask for the same thing.
     */
    val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = 5000L
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * One instance for the fragment's life, so removeLocationUpdates matches the callback passed
     * to every requestLocationUpdates.
     */
    val locationCallback = CurrentLocationCallback(this)

    abstract fun onLocationTypeChanged(locationType: LocationType)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireContext())
    }

    override fun onDestroyView() {
        // fusedLocationClient is only set in onViewCreated, so this relies on that having run.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        super.onDestroyView()
    }

    /**
     * No permission check happens here; onRequestPermissionsResult reaches it only after a grant.
     */
    @SuppressLint("MissingPermission")
    fun checkLocationSettings3() {
        // Last known location
        fusedLocationClient.lastLocation.addOnSuccessListener { }

        // Location updates start once the device settings satisfy the request
        val onSettingsSatisfied: () -> Unit = {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
        val activity = requireActivity()
        val client: SettingsClient =
            LocationServices.getSettingsClient(activity)
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        val settingsTask = client.checkLocationSettings(settingsRequest)
        // The success listener is given the lambda that starts updates; a failure is handed to
        // LocationSettingsFailureListener.
        settingsTask.addOnSuccessListener(LocationSettingsSuccessListener(onSettingsSatisfied, this)::invoke)
        settingsTask.addOnFailureListener(LocationSettingsFailureListener(this))
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest, locationCallback, Looper.getMainLooper()
                    )
                }
            }
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                // verifyPermissions is true only when every result is granted, and false for an
                // empty array, such as a cancelled request.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    checkLocationSettings3()
                }
                return
            }
        }
    }
}
