package adapter

import app.binding.GiftCardDetailBinding
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel

/**
 * Grid of the member's point rewards: each card shows the gift image, its tag and the number the
 * member holds.
 */
class PointMyRewardAdapter : BaseQuickAdapter<GiftModel, BaseViewHolder>(R.layout.holder_home_gift_list) {
    override fun convert(holder: BaseViewHolder, item: GiftModel) {
        val binding = GiftCardDetailBinding.bind(holder.itemView)
        binding.giftTag.updateTag(item.badge)
        binding.giftImage.loadImage(item.image)
        holder.setText(R.id.tv_title, pickByLanguage(item.title_En, item.title))
        binding.giftQuantityText.text =
            String.format(context.getString(R.string.gift_quantity_string), item.distributedCount.toString())
    }
}
