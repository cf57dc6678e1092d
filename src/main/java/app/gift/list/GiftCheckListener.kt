/*
 * Handles a row's share checkbox. It always reports the share change first. Checking a row with
 * sendQty 0 sets the picker and sendQty to 1. Unchecking reports the old quantity, for example 3,
 * and then zeroes both.
 */
package app.gift.list

import android.widget.CompoundButton
import app.gift.list.GiftListAdapter.GiftActionListener
import app.gift.list.GiftListAdapter.GiftViewHolder
import com.pelnotro.loyalty.data.api.model.GiftModel

class GiftCheckListener(
    val listener: GiftActionListener?,
    val item: GiftModel,
    val model: GiftModel,
    val holder: GiftViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener?.onShareChanged(item, isChecked)
        if (isChecked && model.sendQty == 0) {

            holder.binding.giftQuantityPicker.number = 1
            listener?.onSendQtyChanged(model, 1)
            model.sendQty = 1

        } else if (!isChecked) {

            listener?.onSendQtyChanged(model, model.sendQty)
            holder.binding.giftQuantityPicker.number = 0
            model.sendQty = 0

        }
    }
}
