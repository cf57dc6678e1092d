/*
 * Shows the main activity's loading overlay while the observed value is true and hides it when
 * false.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.ui.activity.MainActivity

class LoadingOverlayObserver(
    val activity: MainActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        // A null value throws here, since the cast is to a non-null Boolean.
        if (o as Boolean) {
            activity.binding.loadingOverlay.showIfNotVisible()
        } else {
            activity.binding.loadingOverlay.setGone()
        }
    }
}
