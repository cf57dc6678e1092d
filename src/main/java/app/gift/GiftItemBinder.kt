/*
 * Binds a gift card item view and collapses it through ShareBaseFragment.collapseCard keyed by the
 * stored id. The favorite icon is passed only while SessionState reports a logged-in user, and
 * null otherwise.
 */
package app.gift

import android.view.View
import app.binding.GiftCardDetailBinding
import app.download.SessionState
import app.base.ShareBaseFragment
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Per-item bind function passed to the giftList RecyclerView adapter helpers.
 */
internal class GiftItemBinder(
    fragment: GiftListFragment,
    private val id: Long,
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        val b = GiftCardDetailBinding.bind(itemView)

        ShareBaseFragment.Companion.collapseCard(
            id,
            b.giftCard,
            b.checkboxLayout,
            b.quantityPicker,
            b.moreText,
            if (SessionState.isLoggedIn()) b.favoriteIcon else null,
        )
    }
}
