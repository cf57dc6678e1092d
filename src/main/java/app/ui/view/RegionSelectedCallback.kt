/*
 * Forwards the chosen region to onRegionSelected, if set, then clears the district input text.
 */
package app.ui.view

import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView

class RegionSelectedCallback(private val view: RegionDistrictFilterView) : (String) -> Unit {
    override fun invoke(region: String) {
        view.onRegionSelected?.invoke(region)
        view.binding.districtInput.setText("")
    }
}
