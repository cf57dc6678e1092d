package app.callbacks2

import app.citi.CitiPointConversionFragmentArgs
import app.download.NavigationManager
import app.ui.helpers.showCitiPointConversionEndDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import com.pelnotro.loyalty.ui.activity.MainActivity

/**
 * Success action of the Citi point conversion config request made from MainActivity (kind 0, the
 * only one used): an active event opens the conversion, anything else shows the event-ended dialog.
 */
class ResponseAction(private val kind: Int, private val resources: Resources<*>, private val target: Any) : () -> Unit {
    override fun invoke() {
        val activity = target as MainActivity
        val config = (resources.response as CitiPointConversionConfigResponse?)?.data
        if (config?.isCitiEventActive == true) {
            NavigationManager.navController.value?.navigate(
                R.id.nested_nav_citi_point_conversion,
                CitiPointConversionFragmentArgs(config).toBundle(),
                NavigationManager.createNavOptions()
            )
        } else {
            activity.showCitiPointConversionEndDialog(activity.supportFragmentManager)
        }
    }
}
