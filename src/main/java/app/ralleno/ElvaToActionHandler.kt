/*
 * Runs the action chosen by kind: 0 opens the sorting helper of an order history fragment and
 * returns Unit, and any other value returns the three branch labels of a store locator fragment.
 * The owner must be the fragment type for its kind, or the cast throws.
 */
package app.ralleno

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToOrderHistoryFragment
import com.pelnotro.loyalty.ui.fragment.store.StoreLocatorFragment
import app.base.BaseFragment

class ElvaToActionHandler(
    public final val owner: BaseFragment,
    public final val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val helperManager = (this.owner as ElvaToOrderHistoryFragment).helperManager
                helperManager.openSortingHelper()
                return Unit
            }
            else -> {
                val fragment: StoreLocatorFragment = this.owner as StoreLocatorFragment
                return listOf(
                    fragment.getString(R.string.branch_near),
                    fragment.getString(R.string.branch_search),
                    fragment.getString(R.string.branch_map)
                )
            }
        }
    }
}
