/*
 * Lets DiffUtil match check box rows by their data and compare their content by full equality.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * The star projection lets this one callback handle models of any data type.
 */
private typealias DimmableCheckBoxModel = com.pelnotro.loyalty.data.model.DimmableCheckBoxModel<*>

class DimmableCheckBoxDiffCallback : DiffUtil.ItemCallback<DimmableCheckBoxModel>() {
    override fun areContentsTheSame(oldItem: DimmableCheckBoxModel, newItem: DimmableCheckBoxModel): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: DimmableCheckBoxModel, newItem: DimmableCheckBoxModel): Boolean = oldItem.data == newItem.data
}
