/*
 * Forwards a click to the adapter's itemClickListener, read at click time, with the item view and
 * the holder's current adapter position.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

class ItemClickAction(
    private val viewHolder: RecyclerView.ViewHolder,
    private val adapter: ClickableListAdapter<*, *>,
) : () -> Unit {

    override fun invoke() {
        val v = viewHolder
        val actualPosition = v.adapterPosition
        if (actualPosition == RecyclerView.NO_POSITION)
            return
        val clickListener = adapter.itemClickListener
        clickListener?.content?.invoke(v.itemView, actualPosition)
    }
}
