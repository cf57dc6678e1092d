/*
 * Share checkbox handler for home rows. It reports the share change first, then keeps
 * quantityPicker and sendQty aligned. Checking a row with sendQty 0 sets both to 1, and unchecking
 * reports the prior quantity before setting both to 0.
 */
package app.gift.list

import android.widget.CompoundButton
import app.gift.list.HomeGiftListAdapter.HomeGiftActionListener
import app.gift.list.HomeGiftListAdapter.HomeGiftViewHolder
import com.pelnotro.loyalty.data.api.model.GiftModel

class HomeGiftCheckListener(
    val listener: HomeGiftActionListener?,
    val item: GiftModel,
    val model: GiftModel,
    val holder: HomeGiftViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener?.onShareChanged(item, isChecked)
        if (isChecked && model.sendQty == 0){

            holder.binding.quantityPicker.number = 1
            listener?.onSendQtyChanged(model, 1)
            model.sendQty = 1

        } else if (!isChecked) {

            listener?.onSendQtyChanged(model, model.sendQty)
            holder.binding.quantityPicker.number = 0
            model.sendQty = 0
        }
    }
}
