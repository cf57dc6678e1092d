/*
 * Draws the drawable under each attached child except the last, on top of the items via
 * onDrawOver. It reserves no space.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // The inclusive range 0..childCount-2 stops before the last child and is empty with fewer
        // than two children. A null divider draws nothing.
        val numberOfItems = parent.childCount - 2
        for (i in 0..numberOfItems) {
            val viewChild = parent.getChildAt(i)
            val layoutParams = viewChild.layoutParams as RecyclerView.LayoutParams
            val top = viewChild.bottom + layoutParams.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }
}
