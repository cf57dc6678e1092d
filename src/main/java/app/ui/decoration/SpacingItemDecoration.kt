/*
 * Sets grid insets from a SpacingConfig: interior sides get half of spacingPx, so two neighbours
 * add up to the full gap. The outer left and right edges get none, and the first and last rows
 * take their own optional spacing. SpacingConfig converts its dp values to pixels once, when it is
 * built.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.intDpToPx
import app.ui.helpers.nullableIntDpToPx

class SpacingItemDecoration(private val config: SpacingConfig) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views without an adapter position keep the offsets they arrived with.
        val position = parent.getChildAdapterPosition(view).takeUnless { it == RecyclerView.NO_POSITION } ?: return
        val column = position % config.spanCount
        val row = position / config.spanCount
        val totalSpans = state.itemCount

        val topRow = row == 0
        // With 5 items and 2 spans the last row index is (5 - 1) / 2 = 2, so position 4 is in the
        // bottom row.
        val bottomRow = row == (totalSpans - 1) / config.spanCount
        val firstCol = column == 0
        val lastCol = column == config.spanCount - 1

        outRect.left = getHorizontalOffset(firstCol, lastCol, isLeft = true)
        outRect.right = getHorizontalOffset(firstCol, lastCol, isLeft = false)
        outRect.top = getVerticalOffset(topRow, bottomRow, isTop = true)
        outRect.bottom = getVerticalOffset(topRow, bottomRow, isTop = false)
    }

    /**
     * With spanCount 1 an item is both first and last column, so it gets no side insets.
     */
    private fun getHorizontalOffset(firstCol: Boolean, lastCol: Boolean, isLeft: Boolean): Int {
        if (firstCol && isLeft) {
            return 0
        } else if (lastCol && !isLeft) {
            return 0
        }
        return (config.spacingPx / 2).toInt()
    }

    private fun getVerticalOffset(topRow: Boolean, bottomRow: Boolean, isTop: Boolean): Int {
        if (topRow) {
            if (isTop) {
                // The elvis return yields 0 when no row spacing was given. A single-row grid takes
                // both the first-row and last-row values.
                return (config.firstRowSpacingPx ?: return 0).toInt()
            }
        }
        if (bottomRow && !isTop) {
            return (config.lastRowSpacingPx ?: return 0).toInt()
        }
        return (config.spacingPx / 2).toInt()
    }

    data class SpacingConfig(val context: Context,
                             val spanCount: Int = 2,
                             val spacing: Int = 16,
                             val includeEdge: Boolean = false,
                             val firstRowSpacing: Int? = null,
                             val lastRowSpacing: Int? = null) {

        val spacingPx = intDpToPx(context, spacing)
        val firstRowSpacingPx = nullableIntDpToPx(context, firstRowSpacing)
        val lastRowSpacingPx = nullableIntDpToPx(context, lastRowSpacing)
    }
}
