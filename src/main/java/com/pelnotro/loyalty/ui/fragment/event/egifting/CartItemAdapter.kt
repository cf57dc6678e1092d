package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.recyclerview.widget.DiffUtil
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.egifting.EGiftingCartItemState
import com.pelnotro.loyalty.data.model.enumeration.EGiftingCartItemModel
import com.pelnotro.loyalty.databinding.HolderPreorderCartItemBinding

/**
 * Lines of the e-gifting cart: brand image, product, price, quantity with minus/plus/delete, and a
 * reminder when the line can not be bought. There is no pick-up info for e-gifts, so that view is
 * hidden and the quantity is changed only with the buttons.
 */
class CartItemAdapter : BaseQuickAdapter<EGiftingCartItemModel, BaseViewHolder>(R.layout.holder_preorder_cart_item) {

    override fun convert(holder: BaseViewHolder, item: EGiftingCartItemModel) {
        val binding = HolderPreorderCartItemBinding.bind(holder.itemView)
        val context = holder.itemView.context
        val product = item.product
        with(binding) {
            val image = product.exchangeImage ?: product.brand.listImageUrl
            ivProduct.setVisible(image.isNotEmpty())
            if (image.isNotEmpty()) Glide.with(ivProduct).load(image).into(ivProduct)
            tvName.text = pickByLanguage(product.detailNameEn, product.detailNameCn)
            tvPrice.text = context.getString(R.string.pre_order_price, product.price.toString())
            etQuantity.setText((item.quantity ?: 0).toString())
            etQuantity.isEnabled = false
            viewPickupInfo.setVisible(false)
            val reminder = when (item.validationState) {
                EGiftingCartItemState.OutOfStock -> context.getString(R.string.pre_order_out_of_stock_message)
                EGiftingCartItemState.InvalidProduct -> context.getString(R.string.pre_order_invalid_product_message)
                else -> null
            }
            tvReminder.setVisible(reminder != null)
            tvReminder.text = reminder
        }
    }
}

/** Lines are the same when they hold the same product, and unchanged when quantity and state match. */
class EGiftingCartItemDiffCallback : DiffUtil.ItemCallback<EGiftingCartItemModel>() {
    override fun areItemsTheSame(oldItem: EGiftingCartItemModel, newItem: EGiftingCartItemModel) =
        oldItem.cartItemId == newItem.cartItemId

    override fun areContentsTheSame(oldItem: EGiftingCartItemModel, newItem: EGiftingCartItemModel) =
        oldItem.quantity == newItem.quantity && oldItem.validationState == newItem.validationState &&
                oldItem.product == newItem.product
}
