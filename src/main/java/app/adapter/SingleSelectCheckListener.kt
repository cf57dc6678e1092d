/*
 * Handles a check change in a FestiveElvaToShareAdapter row by moving selectedPosition to this row
 * and recording the previous one.
 */
package app.adapter

import android.widget.CompoundButton
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SingleSelectCheckListener(private val adapter: FestiveElvaToShareAdapter,
                                private val checkBox: CompoundButton?,
                                private val holder: BaseViewHolder) :
        CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(combo: CompoundButton, isChecked: Boolean) {
        adapter.firstPopUp = false
        val selectedPositions = adapter.items
        checkBox?.isChecked = false
        adapter.wasExpanded = false
        // lastPosition receives the previous selection before it is replaced. arrowsVisible is
        // true only when the tapped row differs: 1 then 3 gives true, while 3 then 3 gives false.
        adapter.lastPosition = adapter.selectedPosition
        val oldPosition = adapter.lastPosition
        adapter.selectedPosition = holder.adapterPosition
        if(oldPosition != adapter.selectedPosition){
            adapter.arrowsVisible = true
        } else{
            adapter.arrowsVisible = false
        }

        // On check, the old row is redrawn unless it was -1, and items is reset to hold just the
        // new position.
        if (isChecked) {
            if (oldPosition != -1) adapter.notifyItemChanged(oldPosition)
            selectedPositions.clear()
            selectedPositions.add(adapter.selectedPosition)
        }
    }
}
