/*
 * Binds the promo screen's main toolbar to the screen state, tied to the fragment's view
 * lifecycle.
 */
package ui.promo

import com.pelnotro.loyalty.ui.custom.main.MainToolbarView
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

class PromoToolbarUpdater(val fragment: PromoFragment) : Runnable {
    override fun run() {
        val binding = fragment.binding
        val mainToolbar: MainToolbarView = binding.toolbar
        // viewLifecycleOwner throws if the fragment has no view, so this must run while the view
        // exists.
        mainToolbar.bindMainActivityVM(fragment.screenState, fragment.viewLifecycleOwner)
    }
}
