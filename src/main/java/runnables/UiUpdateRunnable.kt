package runnables

import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Posted after the sharing-mode fades. kind 2, the only one in use, applies the sharing mode to
 * the refresh and list padding of the gift lists.
 */
class UiUpdateRunnable(
    private val kind: Int,
    private val fragment: GiftListFragment
) : Runnable {
    override fun run() {
        if (kind == 2) {
            fragment.updateRefreshEnabled()
        }
    }
}
