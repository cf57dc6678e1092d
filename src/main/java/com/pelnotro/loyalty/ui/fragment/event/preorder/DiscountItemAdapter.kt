/*
 * Shows a cart's discount lines as description and amount pairs, and replaces the whole list on
 * each setList.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.HolderPreorderDiscountItemBinding

/**
 * Discount lines of a cart: a description and, when known, the amount taken off (shown as
 * "-HK$5.0").
 */
class DiscountItemAdapter : RecyclerView.Adapter<DiscountItemAdapter.Holder>() {

    class Holder(val binding: HolderPreorderDiscountItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<Pair<String, Double?>> = emptyList()

    fun setList(list: List<Pair<String, Double?>>) {
        items = list
        /**
         * Every row is redrawn, since the old and new lists are not compared.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderPreorderDiscountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (description, amount) = items[position]
        with(holder.binding) {
            tvTitle.text = description
            // A null amount hides the amount view and leaves it with no text.
            tvAmount.setVisible(amount != null)
            // The amount enters the price format through Double.toString, so 5 shows as "5.0", and
            // then gets a leading minus.
            tvAmount.text = amount?.let { "-" + root.context.getString(R.string.pre_order_price, it.toString()) }
        }
    }
}
