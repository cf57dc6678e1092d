/*
 * Lists grouped coupons, each with a description and a quantity selector bounded by 0 and the
 * coupon's available count. The selector starts at the applied count. Its changes are written back
 * into the adapter's data through a QuantityChangeListener tied to the row's holder.
 */
package app.valbetec

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.GroupedCoupon
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector

// ── Coupon adapter ──────────────────────────────────────────────────────────
class GroupedCouponAdapter : com.chad.library.adapter.base.BaseQuickAdapter<GroupedCoupon, BaseViewHolder>(R.layout.holder_shop_easy_grouped_coupon) {
    override fun convert(holder: BaseViewHolder, item: GroupedCoupon) {
        val itemView = holder.itemView
        var missingId = R.id.tv_desc
        val descText = ViewBindings.findChildViewById<View>(itemView, R.id.tv_desc) as TextView?
        if (descText != null) {
            missingId = R.id.view_qty_selector
            val selector = ViewBindings.findChildViewById<View>(itemView, R.id.view_qty_selector) as ElvaToProductQuantitySelector?
            if (selector != null) {
                itemView as ConstraintLayout
                descText.text = item.description
                selector.setMinQuantity(0)
                selector.setMaxQuantity(item.availableCount)
                selector.setQuantity(item.appliedCount)
                // A new listener is set on every bind, replacing the one left from the row's
                // previous item. It resolves the position through the holder at change time, not
                // from the item bound now.
                selector.setOnQuantityChangedListener(QuantityChangeListener(this, holder))
                return
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
