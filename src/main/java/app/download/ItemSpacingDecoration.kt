/*
 * RecyclerView decoration that puts bottomSpacing under the last adapter item only while
 * hasBottomPadding is true; all other items get a bottom offset of zero.
 */
package app.download

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    var hasBottomPadding: Boolean = false
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val totalItems = state.itemCount
        // The last position comes from state.itemCount, so with 5 items only position 4 gets the
        // spacing.
        if (hasBottomPadding && position == totalItems - 1) {
            outRect.bottom = bottomSpacing
        } else {
            outRect.bottom = 0
        }
    }
}
