/*
 * Binds a redemption activity detail row by loading its product intro image into iv_product, with
 * pickByLanguage choosing between the English URL and the other-language URL.
 */
package app.kakao.ui

import android.widget.ImageView
import app.adapter.LayoutItemProvider
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel

class ActivityDetailItemProvider(
    layoutId: Int
) : LayoutItemProvider<RedemptionActivityInfoModel.ActivityDetail>(layoutId) {
    override fun bind(holder: BaseViewHolder, item: RedemptionActivityInfoModel.ActivityDetail) {
        holder.getView<ImageView>(R.id.iv_product).loadImage(
            item.productIntroImageEn.pickByLanguage(item.productIntroImage)
        )
    }
}
