/*
 * Reserves a dividerHeight gap below each adapter item except the last, and paints a rectangle of
 * that height across the list's padded width. getItemOffsets makes the space and onDraw fills it,
 * drawing beneath the item views.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ColorDividerDecoration(private val dividerHeight: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // The last adapter item gets no bottom offset, so the list ends without a trailing gap.
        if (pos < parent.adapter!!.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // The last attached child gets no rectangle; with three children, rectangles go under
        // children 0 and 1.
        val numChildren = parent.childCount - 1
        for (i in 0 until numChildren) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
    }
}
