/*
 * Binds voucher rows that carry a checkbox for a share-selection mode, a per-distribution state in
 * the selections map, disabled greying, an optional overlay image and a slider-driven expand
 * animation. The disabled, sharing, sliderValue and imageUrl flags are set from outside and take
 * effect on the next bind or payload rebind. Checkbox changes flow through VoucherCheckedListener
 * into the state map, and the selected count goes out through onSelectionChanged.
 */
package app.valbetec

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView
import app.binding.ElvaToRedeemVoucherItemBinding
import app.callbacks.EnlargeImageOrGroupTask
import app.callbacks.PushNotificationOrRevealTask
import app.ralleno.ListIndexCallback
import com.pelnotro.loyalty.ui.custom.elvato.ImageLoadCallback
import app.ui.helpers.VoucherAnimator
import app.ui.helpers.intDpToPx
import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible

class ElvaToRedeemVoucherAdapter(val onSelectionChanged: ListIndexCallback) :
    SelectableAdapter<ElvaToRedeemVoucher>(R.layout.holder_shop_easy_redeem_voucher) {

    var disabled: Boolean = false
    var sharing: Boolean = false
    var sliderValue: Float? = null
    var imageUrl: String? = null

    override fun convert(holder: BaseViewHolder, item: ElvaToRedeemVoucher) {
        val binding = ElvaToRedeemVoucherItemBinding.bind(holder.itemView)
        val checkbox = binding.checkBox
        val item_view = binding.voucherView

        // A null id maps to key 0, so every voucher without an id shares one state entry. Every
        // lookup below uses the same fallback.
        val distributionId = item.distributionId ?: 0
        var state = selections[distributionId]
        if (state == null) {
            state = ExpandableItemView.ItemViewState(0)
            selections[distributionId] = state
        }

        // Detach the listener so restoring the checked state does not trigger it
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = state.selected
        checkbox.setOnCheckedChangeListener(VoucherCheckedListener(this, item))
        item_view.tintQrCode = disabled
        item_view.bindItem(item, state, checkListener, EnlargeImageOrGroupTask(1, item_view), PushNotificationOrRevealTask(3, item_view))
        item_view.setTaggedState(item)

        // Grey out the item while it is disabled
        val internal_binding = item_view.binding
        if (item_view.tintQrCode) {
            internal_binding.container.alpha = 0.50f
            val color_matrix = ColorMatrix()
            color_matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(color_matrix)
            internal_binding.qrCode.colorFilter = filter
        } else {
            internal_binding.container.alpha = 1.0f
            internal_binding.qrCode.clearColorFilter()
        }

        // While sharing, a shareable voucher shows its checkbox. A non-shareable one keeps the
        // checkbox's space with an invisible checkbox and dims the row to half alpha. Outside
        // sharing, the checkbox is removed from the layout.
        val canShare = item.isCanShare == true
        if (sharing && canShare) {
            checkbox.showIfNotVisible()
            item_view.alpha = 1.0f
        } else if (sharing) {
            checkbox.setInvisible()
            item_view.alpha = 0.5f
        } else {
            checkbox.setGone()
            item_view.alpha = 1.0f
        }

        // Passes 0 where the share payload below passes 300, and otherwise takes the same
        // arguments as that call.
        VoucherAnimator.animateExpand(item_view, checkbox, context.intDpToPx(30), 0, sharing, canShare, sliderValue, setTargetWidthRatio = FloatValueSetter(this))

        if (!imageUrl.isNullOrEmpty()) {
            val state = selections[item.distributionId ?: 0]
            // True when the row has no state or is not expanded.
            val not_expanded = state?.isViewExpanded != true
            Glide.with(internal_binding.imageLayout).asBitmap().load(imageUrl).into(ImageLoadCallback(internal_binding.imageLayout, not_expanded))
        }
    }

    override fun convert(holder: BaseViewHolder, item: ElvaToRedeemVoucher, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val binding = ElvaToRedeemVoucherItemBinding.bind(holder.itemView)
            val item_view = binding.voucherView

            // Only the first payload is read. Expand and collapse also refresh the tagged state,
            // while a bookmark payload refreshes only the tagged state.
            when (payloads[0]) {
                "payload_expand" -> {
                    item_view.expand(item)
                    item_view.setTaggedState(item)
                }
                "payload_collapse" -> {
                    item_view.collapse(item)
                    item_view.setTaggedState(item)
                }
                "payload_bookmark" -> item_view.setTaggedState(item)
                "payload_share" -> {
                    VoucherAnimator.animateExpand(item_view, binding.checkBox, context.intDpToPx(30), 300, sharing, item.isCanShare == true, sliderValue, setTargetWidthRatio = FloatValueSetter(this))
                }
            }
        } else {
            super.convert(holder, item, payloads)
        }
    }

    /**
     * Unselects every selected entry, not expanded ones, and rebinds the matching rows. Ids with
     * no row in data are unselected without a redraw. Indexes are gathered first and notified
     * after the loop.
     */
    fun clearExpandedItems() {
        val selected_index_list = ArrayList<Int>()
        for (entry in selections) {
            if (entry.value.selected) {
                val id = entry.key
                entry.value.selected = false
                val index = data.indexOfFirst { (it.distributionId ?: 0) == id }
                if (index != -1) {
                    selected_index_list.add(index)
                }
            }
        }
        selected_index_list.forEach { index -> notifyItemChanged(index) }
    }

    fun countSelected(): Int {
        // Counts flagged entries in the map, which may include ids whose rows are no longer in
        // data.
        return selections.count { it.value.selected }
    }

    fun getSelectedVouchers(): ArrayList<ElvaToRedeemVoucher> {
        // Keeps the order of data, and rows with no state entry count as unselected.
        return ArrayList(data.filter { val state = selections[it.distributionId ?: 0]; state != null && state.selected })
    }
}
