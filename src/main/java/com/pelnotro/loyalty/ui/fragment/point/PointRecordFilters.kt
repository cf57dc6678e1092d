package com.pelnotro.loyalty.ui.fragment.point

import android.content.Context
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.point.PointRecordFilter
import com.pelnotro.loyalty.ui.custom.SingleSelectHorizontalView

/**
 * The filter options of the point records, one per PointRecordFilter in enum order, labelled by
 * its string; without a context the labels are empty.
 */
fun getPointFilterList(context: Context?): List<SelectionItem<PointRecordFilter>> =
    PointRecordFilter.entries.map { SelectionItem(label = context?.getString(it.labelRes).orEmpty(), data = it) }

/**
 * Spacing before each option of the filter row (SingleSelectHorizontalView.addItemSpacing).
 */
fun <T> SingleSelectHorizontalView<T>.addItemSpacing(startSpacing: Int) =
    SingleSelectHorizontalView.addItemSpacing(this, startSpacing)
