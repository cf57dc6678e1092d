/*
 * Passes each observed settings result to the splash activity's API handling with its
 * settingWrapper. On success, ResourceActionRunner kind 0 runs with the same resource and
 * activity.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.ui.activity.SplashActivity

class SplashResourcesObserver(
    val activity: SplashActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        val resource = o as Resources<*>
        activity.handleAPIResponse(
            resource as Resources<SettingResponse>,
            wrapper = activity.viewModel.settingWrapper,
            onSuccess = ResourceActionRunner(0, resource, activity)::invoke
        )
    }
}
