/*
 * Gives every item spacing below it and the first item spacing above too, so neighbours are one
 * spacing apart rather than two.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListSpacingDecoration(private val spacing: Int, private val includeSides: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = spacing
        }
        // Side spacing is applied only when includeSides is true.
        if (includeSides) {
            outRect.left = spacing
            outRect.right = spacing
        }
        outRect.bottom = spacing
    }
}
