/*
 * Keeps at most one selected row in CharityAdapter. Checking a box stores the holder's position
 * and refreshes the previously selected row so it can redraw unchecked; unchecking resets the
 * selection to -1.
 */
package app.gift.list

import android.widget.CompoundButton

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectionCheckListener(
    private val adapter: CharityAdapter,
    private val holder: BaseViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, value: Boolean) {
        if (value) {
            val current = adapter.selectedPosition
            adapter.selectedPosition = holder.adapterPosition
            // notify the old position
            if (current != -1) {
                adapter.notifyItemChanged(current)
            }
        } else {
            adapter.selectedPosition = -1
        }
    }

}
