/*
 * Wraps an inflated layout whose secondList shows SelectionItem rows through a SelectionAdapter
 * built with the single-select row layout. Callers load rows with setItems, register a click
 * callback with setOnItemSelectedListener and move the highlight with setSelectedItem. All of
 * these read or write the adapter's data and selectedItem. addItemSpacing is the only shown place
 * that hands the adapter to secondList, together with its spacing decoration.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.SelectionAdapter
import com.pelnotro.loyalty.databinding.ViewSingleSelectHorizontalBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.decoration.EdgeSpacingItemDecoration.SpacingBuilder
import app.ui.helpers.setupRecyclerView
import app.ui.view.SingleSelectItemClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SelectionItem

class SingleSelectHorizontalView<T>(
    context: Context,
    attr: AttributeSet
) : ConstraintLayout(context, attr, DEFAULT_VALUE) {

    val binding: ViewSingleSelectHorizontalBinding
    val adapter: SelectionAdapter<T>

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun <T> addItemSpacing(v: SingleSelectHorizontalView<T>, startSpacing: Int) {
            // Start spacing comes from the caller, while right spacing is fixed at 5.
            val spacingBuilder = SpacingBuilder(v.context, right = 5, start = startSpacing)
            v.binding.secondList.setupRecyclerView(v.adapter, 0, arrayListOf(EdgeSpacingItemDecoration(spacingBuilder)))
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_single_select_horizontal, this, false)
        addView(view)
        binding = ViewSingleSelectHorizontalBinding.bind(view)
        adapter = SelectionAdapter(R.layout.holder_single_select)
    }

    fun setItems(items: List<SelectionItem<T>>, selectedItem: SelectionItem<T>?) {
        // toMutableList always makes a new list, so the adapter never holds the caller's list.
        adapter.setList(items.toMutableList())
        // A null selection leaves the adapter's previous selectedItem in place rather than
        // clearing it.
        if (selectedItem != null) {
            setSelectedItem(selectedItem)
        }
    }

    fun setOnItemSelectedListener(listener: (SelectionItem<T>) -> Unit) {
        adapter.addChildClickViewIds(R.id.btn_option)
        adapter.setOnItemChildClickListener(SingleSelectItemClickListener(this, listener))
    }

    fun setSelectedItem(item: SelectionItem<T>) {
        // Refresh both the previously selected row and the new one
        val lastIndex = adapter.data.indexOf(adapter.selectedItem)
        adapter.selectedItem = item
        val newIndex = adapter.data.indexOf(adapter.selectedItem)
        if (lastIndex != -1) adapter.notifyItemChanged(lastIndex)
        if (newIndex != -1) adapter.notifyItemChanged(newIndex)
        binding.secondList.scrollToPosition(adapter.data.indexOf(item))
    }
}
