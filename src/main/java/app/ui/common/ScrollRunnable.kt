package app.ui.common

import com.pelnotro.loyalty.ui.custom.StoreServiceFilterView

/**
 * Scrolls a list to [position] once posted. [kind] 1: the service row of a StoreServiceFilterView
 * ([target]), scrolled smoothly so the tapped service comes into view.
 */
class ScrollRunnable(private val position: Int, private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as StoreServiceFilterView).binding.second.smoothScrollToPosition(position)
        }
    }
}
