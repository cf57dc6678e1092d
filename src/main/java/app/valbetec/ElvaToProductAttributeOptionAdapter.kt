/*
 * Shows one attribute's options as selectable labels, with at most one highlighted through
 * selectedOptionId. convert works out the selection, text colour and padding for each option.
 * updateSelection swaps the id and redraws only the old row and the new row.
 */
package app.valbetec

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeOption
import com.pelnotro.loyalty.databinding.HolderElvaToProductAttributeOptionBinding

class ElvaToProductAttributeOptionAdapter(
    layoutResId: Int
) : BaseQuickAdapter<ElvaToProductAttributeOption, BaseViewHolder>(layoutResId) {

    /**
     * Holds the id of the highlighted option, or null for none, and convert compares each option's
     * id against it.
     */
    var selectedOptionId: String? = null

    /** The option click listener. */
    var onItemClickCallback: OnItemClickListener?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)

    /** Shows [options] (none for null). */
    fun updateProduct(options: List<ElvaToProductAttributeOption>?) = setList(options)

    override fun convert(holder: BaseViewHolder, item: ElvaToProductAttributeOption) {
        val option = item

        val binding = HolderElvaToProductAttributeOptionBinding.bind(holder.itemView)
        binding.apply {
            val isSelected = option.id == selectedOptionId
            root.text = option.label
            root.outOfStock = option.isOutOfStock == true
            root.isSelected = isSelected

            // Being out of stock takes priority over being selected, so a selected out-of-stock
            // option is still silver.
            val textColor = when {
                root.outOfStock -> R.color.silver
                isSelected -> R.color.white
                else -> R.color.mine_shaft
            }

            root.setTextColor(
                root.context.getColor(textColor)
            )

            val horizontalPadding = root.resources.getDimensionPixelSize(
                R.dimen.shop_easy_production_option_horizontal_padding
            )
            val verticalPadding = root.resources.getDimensionPixelSize(
                R.dimen.shop_easy_production_option_vertical_padding
            )

            root.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding,
            )

            // Makes the background pick up the new selected and out-of-stock state straight away.
            root.refreshDrawableState()
        }
    }

    fun updateSelection(optionId: String?) {

        // The old id is kept before it is overwritten so its row can be redrawn without the
        // highlight.
        val oldId = selectedOptionId
        selectedOptionId = optionId

        if (oldId != null) {
            val oldIndex = data.indexOfFirst { it.id == oldId }
            notifyItemChanged(oldIndex)
        }

        // Passing the same id as before refreshes that row twice, and passing null only clears the
        // old row.
        if (optionId != null) {
            val newIndex = data.indexOfFirst { it.id == optionId }
            notifyItemChanged(newIndex)
        }
    }
}
