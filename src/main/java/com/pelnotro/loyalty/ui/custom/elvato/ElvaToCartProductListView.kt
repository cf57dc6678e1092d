/*
 * Shows a list of cart products in a RecyclerView inside this ConstraintLayout. Property
 * initializers inflate the layout and build an adapter with a diff callback, and then the init
 * block reads styled attributes and attaches that adapter and its decorations to the list.
 * Quantity actions reach the adapter through setProductActionListener.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import app.valbetec.CartProductAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewShopEasyCartProductListBinding as RecyclerPairBinding2
import app.ui.decoration.EdgeSpacingItemDecoration
import app.diff.ElvaToCartProductDiffCallback
import app.ui.helpers.addDividerDecoration
import extensions.setupRecyclerViewDefault
import listeners.CartItemQuantityCallback

class ElvaToCartProductListView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout; this initializer
     * must stay above the init block, which reads binding.rvList.
     */
    private val binding = RecyclerPairBinding2.inflate(LayoutInflater.from(context), this, true)

    val adapter = CartProductAdapter(R.layout.holder_shop_easy_cart_product).apply {
        setDiffCallback(ElvaToCartProductDiffCallback())
    }
    val showHeaderDivider: Boolean
    val showFooterDivider: Boolean

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ElvaToCartProductListView,
            0, 0
        )
        val showItemDivider: Boolean
        try {
            // Attributes are read by index: index 2 sets the header flag, 0 the footer flag and 1
            // the item divider. When an attribute is absent, the header and footer default to true
            // and item dividers to false.
            showHeaderDivider = typedArray.getBoolean(2, true)
            showFooterDivider = typedArray.getBoolean(0, true)
            showItemDivider = typedArray.getBoolean(1, false)
        } finally {
            // Recycling in finally returns the typed array even if a read throws.
            typedArray.recycle()
        }

        with(binding.rvList) {
            setupRecyclerViewDefault(
                this@ElvaToCartProductListView.adapter,
                mutableListOf(EdgeSpacingItemDecoration(EdgeSpacingItemDecoration.SpacingBuilder(this@ElvaToCartProductListView.context, 5)))
            )
            // The divider decoration is added only when the attribute is true, after the default
            // setup has already attached the edge spacing.
            if (showItemDivider) {
                addDividerDecoration(R.drawable.cart_product_divider)
            }
        }
    }

    fun setProductActionListener(listener: CartItemQuantityCallback) {
        adapter.cartProductActionListener = listener
    }

    fun setSectionId(sectionId: String?) {
        // not used by this view
    }

}
