/*
 * Click action for a row's more icon. It passes the model to onImageClick only when the row's
 * context is MainActivity, and does nothing otherwise.
 */
package app.gift.list

import app.gift.list.GiftListAdapter.GiftActionListener
import app.gift.list.GiftListAdapter.GiftViewHolder
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.activity.MainActivity

class GiftImageClick(
    val model: GiftModel,
    val holder: GiftViewHolder,
    val listener: GiftActionListener?,
) : () -> Unit {
    override fun invoke() {
        if (holder.itemView.context is MainActivity) {
            listener?.onImageClick(model) ?: Unit
        }
    }
}
