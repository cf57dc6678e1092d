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
import com.google.android.gms.location.LocationRequest

/**
 * Fragment which should be extended when we have location related contents inside it
 */
abstract class LocationTabFragment : BaseFragment(R.layout.fragment_kakao_nearby_store_tab) {

    /**
     * Assigned in onViewCreated; calling checkLocationSettings3 before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fusedLocationClient: na.f_2
    /**
     * One request object drives both the settings check and the update registration, so the
     * settings approved are the ones the updates use.
     */
    private val locationRequest: LocationRequest = LocationRequest.x().apply {
        L()
        o = 5000L
        fk.a_2.g(100)
        m = 100
    }

    private val locationCallback = CurrentLocationCallback(this)

    abstract fun onLocationTypeChanged(locationType: LocationType)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fusedLocationClient =
            na.f_2(requireContext(), null, na.f_2.k, s9.a_2.d_2.k, s9.c_2.a_2.c)
    }

    /**
     * Permission lint is suppressed here, so callers must ensure location permission is held;
     * onRequestPermissionsResult calls this only after the grant check passes.
     */
    @SuppressLint("MissingPermission")
    fun checkLocationSettings3() {
        // Last known location
        val lastLocationCall = t9.o_2.a().apply {
            a = f2.b_2.a
            d = 2414
        }.a()
        fusedLocationClient.c(0, lastLocationCall).d(za.k_2.a) { }

        // Location updates start once the device settings satisfy the request
        val onSettingsSatisfied: () -> Unit = {
            fusedLocationClient.e(locationRequest, locationCallback, Looper.getMainLooper())
        }
        val activity = requireActivity()
        val client: s9.c_2 =
            na.k_2(activity, activity, na.f_2.k, s9.a_2.d_2.k, s9.c_2.a_2.c)
        val settingsRequest = sa.d_2(arrayListOf(locationRequest), false, false)
        val settingsCall = t9.o_2.a().apply {
            a = na.l_2(settingsRequest)
            d = 2426
        }.a()
        // Updates start from the success listener, or later from onActivityResult; the failure
        // listener never starts them.
        val settingsTask = client.c(0, settingsCall)
        settingsTask.d(za.k_2.a, LocationSettingsSuccessListener(onSettingsSatisfied, this)::invoke)
        settingsTask.c(za.k_2.a, LocationSettingsFailureListener(this))
    }

    /**
     * Final so subclasses cannot replace the request code handling that restarts location updates.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 100 with RESULT_OK registers the same updates as the settings success
            // path; any other result leaves updates off.
            100 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    fusedLocationClient.e(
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
                // A denied request does nothing, so the settings check runs only after the grant.
                if (ll.a_2.b(*grantResults)) {
                    checkLocationSettings3()
                }
                return
            }
        }
    }
}
