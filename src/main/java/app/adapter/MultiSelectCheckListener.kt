/*
 * Keeps BottomCheckboxAdapter.selectedPositions in step with a row's checkbox. In single mode it
 * clears and redraws the old picks before adding this row. In multi mode it adds or removes this
 * row.
 */
package app.adapter

import android.widget.CompoundButton
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultiSelectCheckListener(private val adapter: BottomCheckboxAdapter,
                               private val holder: BaseViewHolder) :
        CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(checkbox: CompoundButton, isChecked: Boolean) {
        val isMultiSelect = adapter.isMultiSelect
        val selectedPositions = adapter.selectedPositions
        if (!isMultiSelect) {
            // Drop all previous selections and redraw their rows
            val temp = java.util.ArrayList<Int>()
            temp.addAll(selectedPositions)
            selectedPositions.clear()
            for (i in temp) adapter.notifyItemChanged(i)
            if (isChecked) selectedPositions.add(holder.adapterPosition)
        } else {
            if (isChecked) {
                selectedPositions.add(holder.adapterPosition)
            } else {
                // Removes the position value, not the element at that index.
                selectedPositions.remove(holder.adapterPosition)
            }
        }
    }
}
