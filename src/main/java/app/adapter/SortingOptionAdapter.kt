/*
 * Lists sorting labels and marks the single row whose adapter position equals the position fixed
 * at construction.
 */
package app.adapter

import com.pelnotro.loyalty.databinding.HolderSortingOptionBinding
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R

class SortingOptionAdapter(private val selectedPosition: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_sorting_option) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = HolderSortingOptionBinding.bind(holder.itemView)
        binding.run {
            // Only that row gets the tick and scarlet text, and all others hide the tick and use
            // mine_shaft. A position outside the list, such as -1, marks no row.
            if (selectedPosition == holder.adapterPosition) {
                ivTick.showIfNotVisible()
                tvLabel.setTextColor(context.getColor(R.color.scarlet))
            } else {
                ivTick.setInvisible()
                tvLabel.setTextColor(context.getColor(R.color.mine_shaft))
            }
            tvLabel.text = item
        }
    }
}
