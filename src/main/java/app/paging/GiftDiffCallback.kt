/*
 * Tells DiffUtil that two gifts are the same item when their IDs match, and unchanged when title,
 * code and gift type all match; changes to other fields go unnoticed.
 */
package app.paging

import androidx.recyclerview.widget.DiffUtil
import com.pelnotro.loyalty.data.api.model.GiftModel

class GiftDiffCallback : DiffUtil.ItemCallback<GiftModel>() {
    override fun areContentsTheSame(oldItem: GiftModel, newItem: GiftModel): Boolean {
        return oldItem.title == newItem.title
                && oldItem.code == newItem.code
                && oldItem.giftType == newItem.giftType
    }

    override fun areItemsTheSame(oldItem: GiftModel, newItem: GiftModel): Boolean {
        return oldItem.ID == newItem.ID
    }
}
