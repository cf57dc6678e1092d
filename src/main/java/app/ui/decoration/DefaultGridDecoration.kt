/*
 * Adds fixed insets around list items; because spanCount is 1, every item falls in column 0.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DefaultGridDecoration : RecyclerView.ItemDecoration() {

	private val spanCount = 1
	private val spacing = 15
	private val includeEdge = true

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

		val position = parent.getChildAdapterPosition(view) // item position
		val column = position % spanCount // item column

		if (includeEdge) {
			// With spanCount 1 and column 0, left is 15 - 0 = 15 and right is 1 * 15 / 1 = 15.
			// Only position 0 gets a top inset and every item gets a bottom one, so neighbours
			// stay 15 apart.
			outRect.left = spacing - column * spacing / spanCount

			outRect.right = (column + 1) * spacing / spanCount

			if (position < spanCount) { // top edge
				outRect.top = spacing
			}
			outRect.bottom = spacing // item bottom
		} else {
			outRect.left = column * spacing / spanCount
			outRect.right = spacing - (column + 1) * spacing / spanCount

			if (position >= spanCount) {
				outRect.top = spacing // item top
			}
		}
	}
}
