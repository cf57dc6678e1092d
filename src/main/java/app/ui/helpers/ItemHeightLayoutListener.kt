package app.ui.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Use this only for fixed height RecyclerView items
 * Trims the RecyclerView height to fit a whole number of items (between 1 and 4),
 * measured from [itemLayoutRes] or, when that is null, from [fallbackView].
 */
internal class ItemHeightLayoutListener(
    val recyclerView: RecyclerView,
    val itemLayoutRes: Int?,
    val fallbackView: View?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val recyclerViewHeight = recyclerView.height
        if (recyclerViewHeight > 0) {
            // Removed first, so the resize happens once and the layoutParams change below does not
            // trigger it again.
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val itemHeight = when {
                itemLayoutRes != null -> {
                    LayoutInflater.from(recyclerView.context).inflate(itemLayoutRes, null).apply {
                        // measure(0, 0) is UNSPECIFIED in both directions, so the item reports its
                        // natural height.
                        measure(0, 0)
                    }.measuredHeight
                }
                fallbackView != null -> {
                    fallbackView.measuredHeight
                }
                else -> null
            }
            itemHeight?.let {
                if (it > 0) {
                    val minItemsRequired = 1 // Cannot show less than 1 item in RecyclerView
                    val maxItemsPerScreen = 4

                    // For example, 700px with 160px items gives 4, so 640px. 100px gives 0, raised
                    // to 1, so 160px, which can be taller than before. 10 items that would fit are
                    // capped at 4.
                    val totalItemsInScreen = recyclerViewHeight / it
                    val displayableItemsInScreen = totalItemsInScreen.coerceIn(minItemsRequired, maxItemsPerScreen)

                    val optimizeHeight = displayableItemsInScreen * it
                    recyclerView.layoutParams = recyclerView.layoutParams.apply { height = optimizeHeight }
                }
            }
        }
    }
}
