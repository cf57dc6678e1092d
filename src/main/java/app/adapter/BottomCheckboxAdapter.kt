/*
 * Shows a list of string options, each with a checkbox, and keeps the chosen row positions in
 * selectedPositions. MultiSelectCheckListener updates that list whenever a box changes, in single
 * or multi mode according to isMultiSelect.
 */
package app.adapter

import com.pelnotro.loyalty.databinding.HolderBottomCheckboxBinding as CheckBoxItemBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R

class BottomCheckboxAdapter(val isMultiSelect: Boolean, defaultSelection: IntArray) : com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_bottom_checkbox) {
    val selectedPositions: ArrayList<Int> = arrayListOf()

    /**
     * Entries of -1 are skipped, so a defaultSelection of [2, -1] starts with only row 2 checked.
     */
    init {
        defaultSelection.forEach {
            if (it != -1) selectedPositions.add(it)
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        item as String

        val binding = CheckBoxItemBinding.bind(holder.itemView)
        with(binding) {
            tvOption.text = item
            tvOption.setOnClickListener {
                checkbox.isChecked = !checkbox.isChecked
            }

            with(checkbox) {
                // The listener is removed first so that restoring a recycled row's checked state
                // does not fire the old listener and change the selection.
                setOnCheckedChangeListener(null)

                val pos = holder.adapterPosition

                isChecked = pos in selectedPositions

                setOnCheckedChangeListener(MultiSelectCheckListener(adapter = this@BottomCheckboxAdapter, holder = holder))
            }
        }
    }
}
