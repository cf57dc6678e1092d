/*
 * Click action for a home row's more text. It passes the model to onImageClick only when the row
 * lives in MainActivity, and is a no-op otherwise.
 */
package app.gift.list

import app.gift.list.HomeGiftListAdapter.HomeGiftActionListener
import app.gift.list.HomeGiftListAdapter.HomeGiftViewHolder
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.activity.MainActivity

class HomeGiftImageClick(
    val model: GiftModel,
    val holder: HomeGiftViewHolder,
    val listener: HomeGiftActionListener?,
) : () -> Unit {
    override fun invoke() {
        if (holder.itemView.context is MainActivity) {
            listener?.onImageClick(model) ?: Unit
        }
    }
}
