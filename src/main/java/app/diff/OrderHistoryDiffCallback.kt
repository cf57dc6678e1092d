/*
 * Identifies order history entries by orderRefNo. An entry counts as unchanged only when the old
 * and new models are equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel

class OrderHistoryDiffCallback : DiffUtil.ItemCallback<OrderHistoryModel>() {
    override fun areContentsTheSame(oldItem: OrderHistoryModel, newItem: OrderHistoryModel): Boolean =
        (oldItem == newItem)

    override fun areItemsTheSame(oldItem: OrderHistoryModel, newItem: OrderHistoryModel): Boolean =
        (oldItem.orderRefNo == newItem.orderRefNo)
}
