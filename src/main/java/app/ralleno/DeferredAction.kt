/*
 * Runs one of two actions by kind: kind 0 builds a ProductListListener from the favourites
 * fragment's helperManager, and any other kind resets the lucky draw result listener.
 */
package app.ralleno

import app.productlist.ProductListListener
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment

class DeferredAction(private val kind: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ProductListListener((target as ElvaToMyFavouriteFragment).helperManager)
        else -> {
            (target as LuckyDrawResultView).listener?.onReset()
            Unit
        }
    }
}
