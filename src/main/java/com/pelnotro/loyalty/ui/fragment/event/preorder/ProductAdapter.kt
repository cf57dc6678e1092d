/*
 * Shows the pre-order event's products in the shared tab-row layout and fills each row directly
 * from the product rather than through PreOrderTabItem.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setVisible
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.databinding.HolderPreorderTabItemBinding

/**
 * Product rows of the pre-order product page: cover image, name, and price (with the promotion
 * text under it when there is one). onItemClickListener gets the row's holder and its product.
 */
class ProductAdapter : RecyclerView.Adapter<ProductAdapter.Holder>() {

    class Holder(val binding: HolderPreorderTabItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Takes Any as its second parameter, and each row passes its ElvaToProductsResponse.Product
     * there.
     */
    var onItemClickListener: ((Holder, Any) -> Unit)? = null

    private var items: List<ElvaToProductsResponse.Product> = emptyList()

    /** A null list shows nothing. */
    fun setItems(list: MutableList<ElvaToProductsResponse.Product>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderPreorderTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = items[position]
        with(holder.binding) {
            ivImage.setVisible(!product.coverImage.isNullOrEmpty())
            if (!product.coverImage.isNullOrEmpty()) Glide.with(ivImage).load(product.coverImage).into(ivImage)
            tvTitle.text = product.name
            // A null price passes an empty string to the price format.
            val price = root.context.getString(R.string.pre_order_price, product.price?.toString().orEmpty())
            val promotion = product.promotionDescription
            // The subtitle is always shown, since it always holds at least the price line.
            tvSubtitle.setVisible(true)
            // With a promotion, the price comes first and the promotion goes on the next line; an
            // empty promotion counts as none.
            tvSubtitle.text = if (promotion.isNullOrEmpty()) price else "$price\n$promotion"
            // The listener is read at tap time, so a listener set after binding still gets the
            // click. With no listener set, taps do nothing.
            root.setOnClickListener { onItemClickListener?.invoke(holder, product) }
        }
    }
}
