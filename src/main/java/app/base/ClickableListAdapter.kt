package app.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import app.ui.helpers.setOnClickAction

/**
 * Assign value to listener [itemClickListener] to enable item click action for the adapter.
 */
abstract class ClickableListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, VH>(diffCallback) {

    /**
     * Must be set before holders are bound; holders bound while this is null get no click action.
     */
    var itemClickListener: ContentHolder? = null

    fun bindClickListener(viewHolder: RecyclerView.ViewHolder) {
        // Without a listener no click action is attached, so items stay unclickable.
        itemClickListener ?: return
        viewHolder.itemView.setOnClickAction(
            ItemClickAction(viewHolder, this)
        )
    }
}
