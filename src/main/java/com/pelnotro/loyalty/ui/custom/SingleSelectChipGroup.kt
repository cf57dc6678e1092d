/*
 * Shows one chip per SelectionItem and reports the item whose chip was tapped. setItems rebuilds
 * every chip from the new list. Each chip's click reads itemSelectedListener at tap time, so the
 * listener may be set before or after the items. No selection state is kept here; a tap just
 * passes its item on.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.databinding.ViewSingleSelectChipGroupBinding
import app.ui.helpers.createChip
import app.ui.helpers.intDpToPx

class SingleSelectChipGroup<T> constructor(
    context: Context, attributeSet: AttributeSet?
): ConstraintLayout(context, attributeSet) {

    private val binding: ViewSingleSelectChipGroupBinding
    var itemSelectedListener: ((SelectionItem<T>) -> Unit)? = null
    private var items: List<SelectionItem<T>> = listOf()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_single_select_chip_group, this, false)
        addView(view)
        binding = ViewSingleSelectChipGroupBinding.bind(view)
        // 10 dp of vertical space between chip rows, converted to whole pixels.
        binding.root.chipSpacingVertical = context.intDpToPx(10).toInt()
    }

    fun setItems(items: List<SelectionItem<T>>) {
        this.items = items
        // Old chips are removed first, so repeated calls replace the chips rather than add to
        // them.
        binding.interestsChipGroup.removeAllViews()
        items.forEach { item ->
            binding.interestsChipGroup.addView(
                createChip(
                    context,
                    item.label,
                    6,
                    12,
                    13f,
                    R.color.white,
                    R.color.mine_shaft
                ).apply {
                    chipStrokeWidth = 1f
                    chipStrokeColor = this.context.getColorStateList(R.color.light_gray)
                    // Each chip captures its own item, so taps report that item even after later
                    // list changes.
                    setOnClickListener { itemSelectedListener?.invoke(item) }
                }
            )
        }
    }

    fun setOnItemSelectedListener(listener: (SelectionItem<T>) -> Unit) {
        itemSelectedListener = listener
    }
}
