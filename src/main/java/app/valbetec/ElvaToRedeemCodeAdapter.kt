/*
 * Binds redeem-code rows in a selectable list, keeping one view state per distribution in the
 * selections map and greying rows out while the adapter is disabled. Full binds restore that state
 * through bindItem, while partial binds with an expand or collapse payload only animate the
 * existing row.
 */
package app.valbetec

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import app.binding.ElvaToRedeemCodeItemBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView

class ElvaToRedeemCodeAdapter(layoutResId: Int) : SelectableAdapter<ElvaToRedeemCode>(layoutResId) {

    var disabled: Boolean = false

    override fun convert(holder: BaseViewHolder, item: ElvaToRedeemCode) {
        val binding = ElvaToRedeemCodeItemBinding.bind(holder.itemView)
        val item_view = binding.redeemCodeView

        val distributionId = item.distributionId
        // A state is created and stored on first bind, so expansion and selection survive
        // scrolling and rebinding.
        var state = selections[distributionId]
        if (state == null) {
            state = ExpandableItemView.ItemViewState(0)
            selections[distributionId] = state
        }

        // The disabled flag is copied into the view and then read back below to pick the styling.
        item_view.isExpandWhenClicked = disabled
        item_view.bindItem(item, state, checkListener, null, null)

        // Grey out the item while it is disabled
        val internal_binding = item_view.binding
        if (item_view.isExpandWhenClicked) {
            internal_binding.container.alpha = 0.50f
            val color_matrix = ColorMatrix()
            color_matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(color_matrix)
            internal_binding.image.colorFilter = filter
        } else {
            // Recycled rows keep their previous alpha and filter, so the enabled case has to
            // restore them.
            internal_binding.container.alpha = 1.0f
            internal_binding.image.clearColorFilter()
        }
    }

    override fun convert(holder: BaseViewHolder, item: ElvaToRedeemCode, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val binding = ElvaToRedeemCodeItemBinding.bind(holder.itemView)
            val item_view = binding.redeemCodeView

            // Only the first payload is read, and other payload values change nothing. An empty
            // list falls through to the base class.
            if (payloads[0] == "payload_expand") {
                item_view.expand(item)
            } else if (payloads[0] == "payload_collapse") {
                item_view.collapse(item)
            }
        } else {
            super.convert(holder, item, payloads)
        }
    }
}
