/*
 * Hosts one expandable order-history row: it inflates its layout, sets up a nested product-group
 * list, and shows or hides the detail section, the coupon, promo-code and payment-method views,
 * and the product list. `expand` and `collapse` each record the given order and set the
 * `viewExpanded` flag on `expandState`. `updateArrow` then reads that flag to rotate the arrow.
 * Promo-code visibility comes from whether any coupon in the order is a promo code.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cart.OrderGroups
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel
import com.pelnotro.loyalty.databinding.ViewExpandableOrderHistoryBinding
import app.ui.decoration.SpacingItemDecoration
import app.ui.helpers.animateArrow
import app.ui.helpers.setGone
import app.ui.helpers.setVisible
import extensions.setupRecyclerViewDefault
import app.ui.helpers.showIfNotVisible
import app.valbetec.ExpandableOrderHistoryAdapter
import app.valbetec.ElvaToOrderHistoryProductGroupAdapter

class ExpandableOrderHistoryView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent false and then added explicitly with addView, so the binding's
     * root becomes a child of this layout.
     */
    val binding: ViewExpandableOrderHistoryBinding =
        ViewExpandableOrderHistoryBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        ).also {
            addView(it.root)
        }

    private val adapter = ElvaToOrderHistoryProductGroupAdapter()

    private val scrollHelper = OrderGroups()

    var orderHistory: OrderHistoryModel? = null

    /** The order's product group lists' adapter. */
    val productGroupAdapter: ElvaToOrderHistoryProductGroupAdapter
        get() = adapter

    /** The grouping helper of the order's products. */
    val groups: OrderGroups
        get() = scrollHelper
    /**
     * The only source of the arrow direction. When it is null, expand and collapse leave no flag
     * set, and the arrow shows the collapsed direction.
     */
    var expandState: ExpandableOrderHistoryAdapter.ItemViewState? = null

    init {
        setupRecyclerViewDefault(
            binding.layoutExpand.secondList,
            adapter,
            listOf(
                SpacingItemDecoration(
                    SpacingItemDecoration.SpacingConfig(
                        context,
                        spanCount = 1, spacing = 10
                    )
                )
            )
        )
        // Gives the nested list a fresh view pool of its own instead of a shared one.
        binding.layoutExpand.secondList.setRecycledViewPool(RecyclerView.RecycledViewPool())
        // Stops the nested list from handling scroll gestures itself, so scrolling stays with the
        // enclosing container.
        binding.layoutExpand.secondList.isNestedScrollingEnabled = false
    }

    fun collapse(item: OrderHistoryModel, animate: Boolean) {
        orderHistory = item
        expandState?.viewExpanded = false
        binding.layoutExpand.root.setGone()
        binding.viewCoupon.setGone()
        binding.viewPromoCode.setGone()
        binding.viewPaymentMethod.setGone()
        updateArrow(animate)
    }

    fun expand(item: OrderHistoryModel, animate: Boolean) {
        orderHistory = item
        expandState?.viewExpanded = true
        with(binding.layoutExpand) {
            root.showIfNotVisible()
            binding.viewCoupon.updateVisibility()
            binding.viewPromoCode.setVisible(item.hasPromoCode() == true)
            binding.viewPaymentMethod.updateVisibility()
            updateArrow(animate)
            secondList.apply {
                // One-shot listener: it removes itself on the first pre-draw and requests one more
                // layout pass, so the list is measured again after the section becomes visible.
                // Returning true lets that frame draw.
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        requestLayout()
                        return true
                    }
                })

                // The comparison ignores case, so "Cancelled" or "PAYMENTPROCESSING" hides the
                // list. If the order or its status is null, both checks are false and the list is
                // shown.
                if (!orderHistory?.orderStatus.equals(
                        "cancelled", ignoreCase = true
                    ) && !orderHistory?.orderStatus.equals(
                        "paymentProcessing", ignoreCase = true
                    )
                ) {
                    showIfNotVisible()
                } else {
                    this.setGone()
                }
            }
        }
    }

    /**
     * Without animation the arrow snaps to 180 degrees when expanded and 0 otherwise, which
     * includes a null expandState.
     */
    fun updateArrow(animate: Boolean) {
        if (animate) {
            binding.ivArrow.animateArrow(expandState?.viewExpanded == true)
        } else {
            binding.ivArrow.rotation = if (expandState?.viewExpanded == true) 180f else 0f
        }
    }

    companion object {
        /** Whether [order] carries a promo-code coupon ([hasPromoCode]). */
        fun hasPromoCode(order: OrderHistoryModel): Boolean? =
            order.couponList?.any { coupon -> coupon?.isPromoCode == true }
    }

    /**
     * Returns null when couponList is null; expand compares the result with true, so null hides
     * the promo view just like false. Inside this class, item.hasPromoCode() resolves to this
     * member extension rather than the companion function.
     */
    fun OrderHistoryModel.hasPromoCode(): Boolean? {
        this.couponList?.let { list ->
            return list.any { coupon ->
                coupon?.isPromoCode == true
            }
        } ?: return null
    }
}
