package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

/**
 * Login state observer. kind 1, the only kind in use, reloads the promotions of a PromoFragment
 * whenever the login state changes.
 */
class ErrorHandler(
    private val fragment: PromoFragment,
    private val kind: Int
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind == 1) {
            fragment.reloadList()
        }
    }
}
