/*
 * submitList replaces the products, clears the marked row and redraws everything, while
 * onBindViewHolder fills each row and handles its taps. selectedPosition is the only selection
 * state. In a selectable adapter, a tap on an available row moves the selection there and redraws
 * both the old and new rows, so the old row loses its mark. onItemClick runs for every tap on an
 * available row, whether the adapter is selectable or not.
 */
package com.pelnotro.loyalty.ui.fragment.event.egifting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.databinding.HolderPreorderTabItemBinding

/**
 * Denominations of a brand: name, price and promotion. Products out of stock are dimmed and can not
 * be picked. In a selectable list the picked row stays marked.
 */
class EGiftingProductDenomAdapter(private val isSelectable: Boolean) :
    RecyclerView.Adapter<EGiftingProductDenomAdapter.Holder>() {

    class Holder(val binding: HolderPreorderTabItemBinding) : RecyclerView.ViewHolder(binding.root)

    var onItemClick: ((EGiftingDigitalEShopInitResponse.ProductModel) -> Unit)? = null

    private var items: List<EGiftingDigitalEShopInitResponse.ProductModel> = emptyList()
    private var selectedPosition = RecyclerView.NO_POSITION

    fun submitList(list: List<EGiftingDigitalEShopInitResponse.ProductModel>) {
        items = list
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderPreorderTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = items[position]
        val context = holder.itemView.context
        with(holder.binding) {
            ivImage.setVisible(false)
            // In each language the detail name wins over the plain name, with the fallback chosen
            // per language.
            tvTitle.text = pickByLanguage(product.detailNameEn ?: product.nameEn, product.detailNameCn ?: product.nameCn)
            val price = context.getString(R.string.pre_order_price, product.price?.toString().orEmpty())
            val promotion = product.promotion?.let { pickByLanguage(it.nameEn, it.nameCn) }
            tvSubtitle.text = if (promotion.isNullOrEmpty()) price else "$price\n$promotion"
            // Only an explicit true counts as out of stock, so a null flag leaves the row
            // available at full alpha.
            val available = product.isOutOfStock != true
            root.alpha = if (available) 1f else 0.5f
            root.isSelected = isSelectable && position == selectedPosition
            root.setOnClickListener {
                if (!available) return@setOnClickListener
                if (isSelectable) {
                    val previous = selectedPosition
                    // The position is read from the holder at tap time because the position
                    // captured at bind may be stale by then.
                    selectedPosition = holder.bindingAdapterPosition
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                }
                onItemClick?.invoke(product)
            }
        }
    }
}
