/*
 * Binds one share-list row from a pair whose first part holds the title and quantity and whose
 * second part is a gift item that supplies only the image; the row background alternates by
 * position.
 */
package app.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest

class ElvaToShareAdapter : BaseQuickAdapter<Pair<Pair<String, Int>, ShareGiftRequest.GiftItem>, BaseViewHolder>(R.layout.holder_elvato_share_item) {
    override fun convert(holder: BaseViewHolder, item: Pair<Pair<String, Int>, ShareGiftRequest.GiftItem>) {
        // giftItem is the inner (title, quantity) pair, not the gift item; the GiftItem is
        // item.second.
        val giftItem = item.first
        holder.getView<ImageView>(R.id.ivType)
            .loadImage(item.second.image, imageRadius = 30)
        holder.getView<ConstraintLayout>(R.id.clNonMember).apply {
            // Even positions get #FAFAFA and odd ones white, so rows 0, 2 and 4 share one colour.
            if (holder.adapterPosition % 2 == 0)
                setBackgroundColor(Color.parseColor("#FAFAFA"))
            else
                setBackgroundColor(Color.WHITE)
        }
        holder.setText(R.id.tvTitle, giftItem.first)
        holder.setText(R.id.tvQuantity, "x${giftItem.second.toInt()}")
    }
}
