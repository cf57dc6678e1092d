package app.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.intDpToPx

/**
 * Item offsets for linear and grid lists: every item gets [SpacingBuilder.top], [SpacingBuilder.right]
 * and [SpacingBuilder.bottom]; the first row/column gets [SpacingBuilder.start] before it and the last
 * one [SpacingBuilder.end] after it, along the list's orientation.
 */
class EdgeSpacingItemDecoration(private val builder: SpacingBuilder) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view).takeUnless { it == RecyclerView.NO_POSITION } ?: return
        val layoutManager = parent.layoutManager
        val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val itemCount = state.itemCount
        val firstLine = position < spanCount
        val lastLine = position / spanCount == (itemCount - 1) / spanCount

        outRect.top = builder.topPx
        outRect.right = builder.rightPx
        outRect.bottom = builder.bottomPx
        if (firstLine) {
            builder.startPx?.let { if (vertical) outRect.top = it else outRect.left = it }
        }
        if (lastLine) {
            builder.endPx?.let { if (vertical) outRect.bottom = it else outRect.right = it }
        }
    }

    /** Spacings in dp; null start/end leave the first/last item like the others. */
    class SpacingBuilder(
        context: Context,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int? = null,
        val start: Int? = null,
        val end: Int? = null
    ) {
        val topPx = context.intDpToPx(top).toInt()
        val rightPx = context.intDpToPx(right).toInt()
        val bottomPx = bottom?.let { context.intDpToPx(it).toInt() } ?: 0
        val startPx = start?.let { context.intDpToPx(it).toInt() }
        val endPx = end?.let { context.intDpToPx(it).toInt() }
    }
}
