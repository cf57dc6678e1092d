/*
 * Spaces a two-column promo grid. Each item gets offsets based on whether it is in the left or the
 * right column, and the first row also gets top spacing.
 */
package ui.promo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

class PromoItemDecoration(
    val fragment: PromoFragment,
    val spacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Items without a position, or beyond the adapter's count, get no offset.
        if (position == RecyclerView.NO_POSITION || position >= fragment.promoAdapter.itemCount) {
            return
        }
        spacing.apply {
            // 0 is the left column, 1 is the right column.
            val i = position % 2
            // With spacing 20, a left item gets left 20 and right 10, and a right item gets left
            // 10 and right 20, so the middle gap and the outer edges are both 20.
            outRect.left = this - ((this / 2) * i)
            outRect.right = (i + 1) * this / 2
            // Positions 0 and 1 make up the first row.
            if (position < 2) {
                outRect.top = this
            }
            outRect.bottom = this
        }
    }
}
