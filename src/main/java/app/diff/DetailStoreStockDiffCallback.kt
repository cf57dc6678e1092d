/*
 * Tells DiffUtil how to compare detail store stock rows. Two rows are the same item when their
 * nested detail IDs match, and have the same content when their toString outputs match.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel

class DetailStoreStockDiffCallback : DiffUtil.ItemCallback<RedemptionActivityStoreStockModel.DetailStoreStock>() {
    override fun areContentsTheSame(
        oldItem: RedemptionActivityStoreStockModel.DetailStoreStock,
        newItem: RedemptionActivityStoreStockModel.DetailStoreStock
    ): Boolean = (oldItem.toString() == newItem.toString())

    /**
     * Two items whose detail is null both give null, so they count as the same item.
     */
    override fun areItemsTheSame(
        oldItem: RedemptionActivityStoreStockModel.DetailStoreStock,
        newItem: RedemptionActivityStoreStockModel.DetailStoreStock
    ): Boolean = (oldItem.detail?.ID == newItem.detail?.ID)
}
