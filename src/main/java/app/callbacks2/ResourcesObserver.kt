/*
 * Routes each observed result through the main activity's RESTful handling. Server-defined errors
 * go to IgnoreServerErrorHandler, and on success ResponseUpdater kind 0 runs with the same
 * resources and activity.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.activity.MainActivity

class ResourcesObserver(
    val activity: MainActivity,
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        val resources = o as Resources<*>
        activity.handleRestfulAPIResponse(
            resources,
            onServerDefinedError = IgnoreServerErrorHandler()::invoke,
            onSuccess = ResponseUpdater(0, resources, activity)::invoke
        )
    }
}
