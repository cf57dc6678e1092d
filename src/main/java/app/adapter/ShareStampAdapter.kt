package app.adapter

import android.widget.ImageView
import androidx.core.view.isVisible
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ShareDrateTecRequest

class ShareStampAdapter(val hideShareImage: Boolean) : BaseQuickAdapter<ShareDrateTecRequest.StampItem, BaseViewHolder>(R.layout.holder_share_stamp) {
    override fun convert(holder: BaseViewHolder, item: ShareDrateTecRequest.StampItem) {
        holder.setText(R.id.tvQuality, String.format(context.getString(R.string.gift_quantity), item.sendQty))
        // An empty image clears ivShare. hideShareImage only hides the view when an
        // image exists.
        if (item.image.isNotEmpty()) {
            val ivShare = holder.getView<ImageView>(R.id.ivShare)
            if (hideShareImage)
                ivShare.isVisible = false
            else
                ivShare.loadImage(item.image)
        } else {
            holder.getView<ImageView>(R.id.ivShare).setImageDrawable(null)
        }
        // The stamp icon loads only when it is non-null and non-empty; else ivStamp is cleared.
        item.stampIcon?.takeIf { it.isNotEmpty() }?.apply {
            holder.getView<ImageView>(R.id.ivStamp).loadImage(this)
        } ?: holder.getView<ImageView>(R.id.ivStamp).setImageDrawable(null)
        holder.setText(R.id.tvRemainingStamp, String.format(context.getString(R.string.stamp_share_stamp_left), item.availableLeft))
    }
}
