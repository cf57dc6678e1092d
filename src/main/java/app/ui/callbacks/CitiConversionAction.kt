/*
 * Acts as a no-argument callback for the Citi point conversion entry on the home screen. It reads
 * the config response and takes one of two paths: an active event opens the nested conversion
 * graph with the response data as arguments, and anything else shows the end dialog.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.citi.CitiPointConversionFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import app.ui.helpers.showCitiPointConversionEndDialog

class CitiConversionAction(val resources: Resources<*>?, val fragment: HomeFragment) : () -> Unit{
    override fun invoke() {
        with((resources?.response as CitiPointConversionConfigResponse?)?.data) {
            // A null resources, response or data gives false here and so shows the end dialog; any
            // response that is not a CitiPointConversionConfigResponse fails the cast.
            if (this?.isCitiEventActive == true) fragment.findNavController().navigate(R.id.nested_nav_citi_point_conversion, CitiPointConversionFragmentArgs((resources?.response as CitiPointConversionConfigResponse).data).toBundle())
            else fragment.requireContext().showCitiPointConversionEndDialog(fragment.childFragmentManager)
        }
    }
}
