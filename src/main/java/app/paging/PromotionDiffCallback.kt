/*
 * Tells DiffUtil that two promotions are the same item when their IDs match, and that an item is
 * unchanged only when its text, barcode image and image all match.
 */
package app.paging

import androidx.recyclerview.widget.DiffUtil
import com.pelnotro.loyalty.data.api.model.PromotionModel

class PromotionDiffCallback : DiffUtil.ItemCallback<PromotionModel>() {
    override fun areItemsTheSame(oldItem: PromotionModel, newItem: PromotionModel): Boolean {
        return oldItem.ID == newItem.ID
    }

    override fun areContentsTheSame(oldItem: PromotionModel, newItem: PromotionModel): Boolean {
        return oldItem.text == newItem.text &&
                oldItem.barcodeImage == newItem.barcodeImage &&
                oldItem.image == newItem.image
    }

}
