/*
 * Resets the adapter's selection state and redraws every row when the toggle turns on. Turning it
 * off only clears wasExpanded.
 */
package app.callbacks

import android.widget.CompoundButton
import app.adapter.FestiveElvaToShareAdapter

class FestiveShareCheckedListener(val adapter: FestiveElvaToShareAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            adapter.selectedPosition = -1
            adapter.lastPosition = -2
            adapter.items.clear()
            adapter.wasExpanded = true
            adapter.firstPopUp = false
            // The redraw comes after all fields are reset, so the rows are rebound with the
            // cleared state.
            adapter.notifyDataSetChanged()
        } else {
            adapter.wasExpanded = false
        }
    }
}
