package app.luckydraw

import android.view.View
import app.download.NavigationManager
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRestockFragment

/**
 * For any kind other than 0 or 1, target must be a String. Otherwise the cast throws. Kind 1 does
 * nothing when the sorting controller is null.
 */
class ClickRouter(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as LuckyDrawRedeemFragment).showDatePicker()
            1 -> (target as ElvaToRestockFragment).let { f -> f.helperManager.openSortingHelper() }
            else -> NavigationManager.toWebView(target as String)
        }
    }
}
