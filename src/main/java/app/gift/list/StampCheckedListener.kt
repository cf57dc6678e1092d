/*
 * Forwards checkbox changes to the action listener and keeps the model's sendQty and the number
 * picker in step. Checking a box with sendQty 0 sets the quantity to 1, and unchecking it drops
 * the quantity to 0.
 */
package app.gift.list

import android.widget.CompoundButton

import com.pelnotro.loyalty.data.api.model.DrateTecModel

class StampCheckedListener(
    private val listener: DrateTecListAdapter.DrateTecActionListener?,
    private val stampModel: DrateTecModel,
    private val selectedModel: DrateTecModel,
    private val holder: DrateTecListAdapter.StampViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        value: Boolean
    ) {
        listener?.onSelectionChanged(stampModel, value)
        // If sendQty is already above 0 (for example 3), checking the box leaves both the picker
        // and the quantity as they are.
        if (value && selectedModel.sendQty == 0) {
            holder.binding.numberPicker.number = 1
            listener?.onQuantityChanged(selectedModel, 1)
            selectedModel.sendQty = 1
        } else if (!value) {
            // The quantity held before the reset is reported (for example 3); only after that are
            // the picker and sendQty set to 0.
            listener?.onQuantityChanged(selectedModel, selectedModel.sendQty)
            holder.binding.numberPicker.number = 0
            selectedModel.sendQty = 0
        }
    }
}
