/*
 * Compares store stock rows for DiffUtil. Item type plus store number decide identity, and item
 * type, store and distance decide content.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

import com.pelnotro.loyalty.data.model.StoreStockModel

class StoreStockDiffCallback : DiffUtil.ItemCallback<StoreStockModel>() {
    override fun areContentsTheSame(oldItem: StoreStockModel, newItem: StoreStockModel): Boolean =
        (oldItem.itemType == newItem.itemType) &&
            (oldItem.store == newItem.store) &&
                (oldItem.distance == newItem.distance)

    /**
     * Rows of the same type whose stores are both null count as the same item.
     */
    override fun areItemsTheSame(oldItem: StoreStockModel, newItem: StoreStockModel): Boolean =
        (oldItem.itemType == newItem.itemType) && (oldItem.store?.store_no == newItem.store?.store_no)
}
