/*
 * Shows SelectionItems as labelled buttons and marks as selected the item equal to selectedItem.
 */
package app.adapter

import androidx.annotation.LayoutRes
import com.pelnotro.loyalty.databinding.HolderSelectionButtonBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.data.model.SelectionItem

class SelectionAdapter<T>(@LayoutRes layoutId: Int) : BaseQuickAdapter<SelectionItem<T>, BaseViewHolder>(layoutId) {
    var selectedItem: SelectionItem<T>? = null

    override fun convert(holder: BaseViewHolder, item: SelectionItem<T>) {
        // The row is bound with HolderSelectionButtonBinding whatever layoutId is passed, so the
        // layout's root must fit that binding. Changing selectedItem refreshes nothing by itself;
        // rows update when they are next bound.
        val binding = HolderSelectionButtonBinding.bind(holder.itemView)
        binding.root.run {
            text = item.label
            isSelected = selectedItem == item
        }
    }
}
