package app.profile

import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment
import app.ui.helpers.visible

/**
 * Kind 0 clears an UpdateProfileFragment's Octopus check digit field; any other kind shows a
 * RegionDistrictFilterView.
 */
class DeferredViewAction(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as UpdateProfileFragment).binding.layoutOctopusCheckDigit.etCheckDigit.setText(null)
            else -> (target as RegionDistrictFilterView).visible()
        }
    }
}
