package ui.promo

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

/**
 * Reloads the promotions each time the observed counter rises above the last value seen. kind 0
 * is the promo list; it is the only kind.
 */
class CartCountObserver(
    private val fragment: PromoFragment,
    private val kind: Int
) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (kind == 0 && value > fragment.selectedPosition) {
            fragment.selectedPosition = value
            fragment.reloadList()
        }
    }
}
