package app.base

import android.os.Bundle

/**
 * Listener which passes the date from the fragment result to [PickupMapFragment].
 */
class DateResultListener(private val owner: PickupMapFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        // The key is not checked; a missing date is passed on as null.
        owner.onDateSelected(bundle.getString("BUNDLE_KEY_DATE"))
    }
}
