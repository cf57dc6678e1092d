/*
 * Passes the chosen district to the view's onDistrictSelected callback, doing nothing when it is
 * unset.
 */
package app.ui.view

import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView

class DistrictSelectedCallback(private val view: RegionDistrictFilterView) : (String) -> Unit {
    override fun invoke(district: String) {
        view.onDistrictSelected?.invoke(district)
    }
}
