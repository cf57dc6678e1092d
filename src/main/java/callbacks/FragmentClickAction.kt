package callbacks

import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Click action of the gift list share icon (kind 2, the only kind in use): switches sharing mode
 * and lets the lists follow it.
 */
class FragmentClickAction(
    private val fragment: GiftListFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 2) {
            fragment.setSharingMode(!fragment.sharingMode, true)
            fragment.refreshList()
        }
    }
}
