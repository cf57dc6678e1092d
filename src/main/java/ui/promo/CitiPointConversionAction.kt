/*
 * Runs after the Citi point conversion config is fetched, and routes the promo detail screen
 * according to whether the event is active. If it is, the config data is passed as navigation
 * arguments to the conversion destination; otherwise an "event ended" dialog is shown on the
 * fragment's child fragment manager.
 */
package ui.promo

import androidx.navigation.fragment.findNavController
import app.citi.CitiPointConversionFragmentArgs
import app.ui.helpers.showCitiPointConversionEndDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment

class CitiPointConversionAction(
    val resources: Resources<CitiPointConversionConfigResponse>?,
    val fragment: PromoDetailFragment,
) : Function0<Unit> {
    override fun invoke() {
        // A null at any level, or a false flag, counts as inactive and leads to the dialog.
        if (resources?.response?.data?.isCitiEventActive == true) {
            fragment.findNavController().navigate(
                R.id.nested_nav_citi_point_conversion,
                CitiPointConversionFragmentArgs(resources!!.response!!.data).toBundle(),
                null
            )
        } else {
            // requireContext() throws if the fragment is no longer attached.
            val requireContext = fragment.requireContext()
            requireContext.showCitiPointConversionEndDialog(fragment.childFragmentManager)
        }
    }
}
