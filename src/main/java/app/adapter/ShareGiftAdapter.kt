/*
 * Binds gift share rows, each showing the quantity sent, a rounded image and how many gifts
 * remain.
 */
package app.adapter

import android.widget.ImageView
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest

class ShareGiftAdapter(layoutRes: Int) : BaseQuickAdapter<ShareGiftRequest.GiftItem, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: ShareGiftRequest.GiftItem) {
        // The caller-supplied layout must contain tvQuality, ivShare and tvRemainingGift; sendQty
        // and availableLeft are each formatted into a string resource.
        holder.setText(R.id.tvQuality, String.format(context.getString(R.string.gift_quantity), item.sendQty))
        holder.getView<ImageView>(R.id.ivShare)
            .loadImage(item.image, imageRadius = 28)


        holder.setText(
            R.id.tvRemainingGift,
            String.format(
                context.getString(R.string.ecoupon_share_ecoupon_left),
                item.availableLeft
            )
        )
    }
}
