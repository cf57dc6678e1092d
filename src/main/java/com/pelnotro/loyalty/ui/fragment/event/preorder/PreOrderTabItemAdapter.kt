package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setVisible
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.databinding.HolderPreorderTabItemBinding

/**
 * One row of a pre-order tab page: an optional image, a title and an optional subtitle.
 */
data class PreOrderTabItem<T>(
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val data: T
)

/**
 * Plain list of PreOrderTabItem rows for the home, voucher and receipt pages; onItemClick gets the
 * row's data.
 */
class PreOrderTabItemAdapter<T>(private val onItemClick: (T) -> Unit) :
    RecyclerView.Adapter<PreOrderTabItemAdapter.Holder>() {

    class Holder(val binding: HolderPreorderTabItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<PreOrderTabItem<T>> = emptyList()

    fun setItems(list: List<PreOrderTabItem<T>>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderPreorderTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            ivImage.setVisible(!item.imageUrl.isNullOrEmpty())
            if (!item.imageUrl.isNullOrEmpty()) Glide.with(ivImage).load(item.imageUrl).into(ivImage)
            tvTitle.text = item.title
            tvSubtitle.setVisible(!item.subtitle.isNullOrEmpty())
            tvSubtitle.text = item.subtitle
            root.setOnClickListener { onItemClick(item.data) }
        }
    }
}
