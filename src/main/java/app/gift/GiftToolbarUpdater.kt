/*
 * Binds the toolbar to the fragment's screenState, scoped to the view lifecycle owner rather than
 * the fragment itself.
 */
package app.gift

import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

internal class GiftToolbarUpdater(
    private val fragment: GiftListFragment,
) : Runnable {

    override fun run() {
        fragment.binding.toolbar.bindMainActivityVM(
            mainActivityVM = fragment.screenState,
            lifecycleOwner = fragment.viewLifecycleOwner,
        )
    }
}
