/*
 * Logs each new navigation destination's label and passes it to the main activity, which decides
 * the floating button's visibility from it.
 */
package app.callbacks2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.helpers.logJson
import com.pelnotro.loyalty.ui.activity.MainActivity

class DestinationChangedListener(
    val activity: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // A destination without a label gives null, which is logged and passed on as is.
        val strMsg = destination.label?.toString()
        "currentLabel : $strMsg".logJson(activity)
        activity.updateFloatingButtonVisibility(strMsg)
    }
}
