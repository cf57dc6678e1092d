/*
 * Shows gift-card face values as selectable price tiles. Each bind formats the value's price into
 * the shop price string. It marks the tile checked when its adapter position equals
 * selectedPosition, and disables the tile when that value is out of stock.
 */
package app.valbetec

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToGiftCardValueItemView
import app.ui.helpers.formatPrice

/** The value text of the item view ([ElvaToGiftCardValueItemView.setValue]). */
private var ElvaToGiftCardValueItemView.value: String
    get() = binding.value.text.toString()
    set(value) = setValue(value)

class GiftCardValueAdapter(layoutResId: Int) : com.chad.library.adapter.base.BaseQuickAdapter<ElvaToGiftCardValue, BaseViewHolder>(layoutResId) {
    // Only read during binding, so changing it redraws nothing until the affected items are
    // rebound, for example with notifyItemChanged.
    var selectedPosition: Int = 0

    /** The value click listener. */
    var onItemClickCallback: OnItemClickListener?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)

    /** Replaces the values with [list]. */
    fun setData(list: List<ElvaToGiftCardValue>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: ElvaToGiftCardValue) {
        val itemView = holder.itemView
        val view = ViewBindings.findChildViewById<View>(itemView, R.id.view_card_value) as ElvaToGiftCardValueItemView?
        if (view == null) {
            val resourceName = itemView.resources.getResourceName(R.id.view_card_value)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        itemView as FrameLayout
        val format = view.context.getString(R.string.shop_easy_price_string)
        view.value = String.format(format, view.context.formatPrice(item.price))
        // adapterPosition is -1 for a holder no longer in the adapter, so such a tile shows
        // unchecked unless selectedPosition is also -1.
        view.setChecked(holder.adapterPosition == selectedPosition)
        view.setEnabled(!item.isOutOfStock)
    }
}
