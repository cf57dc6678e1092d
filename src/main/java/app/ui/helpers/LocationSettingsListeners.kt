package app.ui.helpers

import android.content.IntentSender
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener

/**
 * Success of the location settings check (LocationTabFragment): the device settings satisfy the
 * request, so location updates can start.
 */
class LocationSettingsSuccessListener(
    private val onSettingsSatisfied: () -> Unit,
    private val fragment: Fragment,
) : (LocationSettingsResponse?) -> Unit {
    override fun invoke(response: LocationSettingsResponse?) {
        if (fragment.isAdded) onSettingsSatisfied()
    }
}

/**
 * Failure of the location settings check: when the user can fix the settings, the system dialog
 * is shown for the fragment under request code 100 (LocationTabFragment.onActivityResult starts
 * the updates on RESULT_OK); otherwise nothing starts.
 */
class LocationSettingsFailureListener(private val fragment: Fragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException && fragment.isAdded) {
            try {
                fragment.startIntentSenderForResult(e.resolution.intentSender, 100, null, 0, 0, 0, null)
            } catch (sendEx: IntentSender.SendIntentException) {
                logJson("location settings resolution failed : ${sendEx.message}", fragment)
            }
        }
    }
}
