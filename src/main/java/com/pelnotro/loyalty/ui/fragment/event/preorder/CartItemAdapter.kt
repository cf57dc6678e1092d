/*
 * Binds each pre-order cart line from a CartItemModel and leaves the cart logic to its owner. On
 * every bind, convert rebuilds the view binding and resets the texts, visibilities and quantity
 * listener, so a recycled row takes on the new line's values. Quantity edits leave only through
 * onQtyChangeListener. CartItemDiffCallback lets list updates match lines by cartItemId.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DiffUtil
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToCartItemState
import com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState
import com.pelnotro.loyalty.data.model.enumeration.CartItemModel
import com.pelnotro.loyalty.databinding.HolderPreorderCartItemBinding

/**
 * Lines of the pre-order cart: product, price, quantity with minus/plus, pick-up store and dates,
 * and a reminder when the line can not be ordered. Child views report clicks through the
 * adapter's child-click listener; a quantity typed and confirmed goes to onQtyChangeListener.
 */
class CartItemAdapter : BaseQuickAdapter<CartItemModel, BaseViewHolder>(R.layout.holder_preorder_cart_item) {

    /** Called with the line position and the typed quantity. */
    var onQtyChangeListener: ((Int, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: CartItemModel) {
        val binding = HolderPreorderCartItemBinding.bind(holder.itemView)
        val context = holder.itemView.context
        val product = item.product
        with(binding) {
            val image = product.getCoverImage()
            ivProduct.setVisible(!image.isNullOrEmpty())
            if (!image.isNullOrEmpty()) Glide.with(ivProduct).load(image).into(ivProduct)
            tvName.text = pickByLanguage(product.nameEn, product.nameCn)
            // A null price passes an empty string to the price format instead of "null"; a null
            // quantity shows as 0.
            tvPrice.text = context.getString(R.string.pre_order_price, product.price?.toString().orEmpty())
            etQuantity.setText((item.quantity ?: 0).toString())
            etQuantity.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The position is read when Done is pressed, not at bind time, so it follows
                    // any moves made since binding. Text that is not a whole number is ignored.
                    view.text.toString().toIntOrNull()?.let { count ->
                        onQtyChangeListener?.invoke(holder.bindingAdapterPosition, count)
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard still runs its
                // default Done handling.
                false
            }
            // Only a selected store or the any-store choice gives a store line; any other state
            // leaves the line out.
            val store = when (val state = item.pickUpStoreState) {
                is ElvaToPickUpStoreState.Selected -> state.storeAddress
                ElvaToPickUpStoreState.Any -> context.getString(R.string.pre_order_shopping_cart_any_store)
                else -> null
            }
            // The store and the pick-up date go on separate lines. With store "Shop A" and no
            // date, the text is just "Shop A". With neither, the missing-info prompt shows
            // instead.
            viewPickupInfo.text = listOfNotNull(store, item.pickUpDate).joinToString("\n")
                .ifEmpty { context.getString(R.string.pre_order_shopping_cart_select_missing_pickup_info) }
            // Missing pick-up info and an invalid pick-up date share one message; any other state
            // hides the reminder.
            val reminder = when (item.validationState) {
                ElvaToCartItemState.OutOfStock -> context.getString(R.string.pre_order_out_of_stock_message)
                ElvaToCartItemState.InvalidProduct -> context.getString(R.string.pre_order_invalid_product_message)
                ElvaToCartItemState.MissPickUpInfo, ElvaToCartItemState.InvalidPickUpDate ->
                    context.getString(R.string.pre_order_shopping_cart_select_missing_pickup_info)
                else -> null
            }
            tvReminder.setVisible(reminder != null)
            tvReminder.text = reminder
        }
    }
}

/** Lines are the same when they hold the same cart item, and unchanged when all fields match. */
class CartItemDiffCallback : DiffUtil.ItemCallback<CartItemModel>() {
    /**
     * Identity is the cartItemId, so a line whose quantity or pick-up changes is updated in place
     * rather than removed and added again.
     */
    override fun areItemsTheSame(oldItem: CartItemModel, newItem: CartItemModel) = oldItem.cartItemId == newItem.cartItemId

    override fun areContentsTheSame(oldItem: CartItemModel, newItem: CartItemModel) = oldItem == newItem
}
