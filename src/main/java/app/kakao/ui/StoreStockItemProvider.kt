/*
 * Binds a store stock row by loading the language-picked preview image and then applying the
 * detail's quantity-bar mode. That mode either hides the circular progress group, or shows it,
 * colours it from the hex codes and animates it to the stock ratio. Last, the stock-state button
 * image is shown or hidden. The lookups go through requireChildView, so a layout missing any of
 * these views throws before anything is drawn.
 */
package app.kakao.ui

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.adapter.LayoutItemProvider
import com.pelnotro.loyalty.databinding.HolderKakaoStockTabBinding
import app.ui.helpers.isVisible
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel
import com.pelnotro.loyalty.data.model.enumeration.QtyBarDisplay
import com.pelnotro.loyalty.ui.custom.CirclePrizeInfoView
import com.pelnotro.loyalty.ui.custom.CircleProgressView
import com.pelnotro.loyalty.ui.custom.CircleProgressView.Companion.animateTo

class StoreStockItemProvider(
    layoutId: Int
) : LayoutItemProvider<RedemptionActivityStoreStockModel.DetailStoreStock>(layoutId) {

    override fun bind(holder: BaseViewHolder, item: RedemptionActivityStoreStockModel.DetailStoreStock) {
        val itemView = holder.itemView
        val progressGroup = itemView.requireChildView<Group>(R.id.group_progress)
        // Looked up only so that a layout without guideline_progress fails here; the result is not
        // kept.
        itemView.requireChildView<Guideline>(R.id.guideline_progress)
        val productImage = itemView.requireChildView<ImageView>(R.id.iv_product)
        val stockState = itemView.requireChildView<ImageView>(R.id.iv_stock_state)
        val circleProgress = itemView.requireChildView<CircleProgressView>(R.id.view_circle_progress)
        val progressInfo = itemView.requireChildView<CirclePrizeInfoView>(R.id.view_progress_info)
        val viewBinding = HolderKakaoStockTabBinding.bind(itemView)

        val detail = item.detail
        productImage.loadImage(
            detail?.storeStockPreviewImageEn.pickByLanguage(detail?.storeStockPreviewImage)
        )

        // A null detail or a mode matching none of the three values leaves the progress group's
        // visibility unchanged.
        when (detail?.qtyBarDisplayEnum) {
            QtyBarDisplay.Hide.value -> {
                progressGroup.setGone()
            }

            QtyBarDisplay.Show.value, QtyBarDisplay.Dim.value -> {
                progressGroup.showIfNotVisible()
                // Resets the angle so the animation starts from zero rather than from whatever
                // angle the view already held.
                circleProgress.currentAngle = 0f

                val startColor = circleProgress.context.getColor(android.R.color.white)
                // Codes are stored without the leading #; a null code becomes "#null", and
                // parseColor throws IllegalArgumentException on that or on any malformed code.
                val endColor = Color.parseColor("#" + detail?.qtyBarBgColorCode)
                val progressColor = Color.parseColor("#" + detail?.qtyBarColorCode)

                circleProgress.configure(
                    startColor, endColor, progressColor, 20f
                )

                // Animates only when both counts are present, with the ratio capped at 1: a total
                // of 30 against a base of 40 animates to 0.75, while 50 against 40 animates to 1.
                if (progressGroup.isVisible &&
                    item.stockCountTotal != null && detail?.baseStockCount != null
                ) {
                    if (item.stockCountTotal!! >= detail.baseStockCount!!) {
                        circleProgress.animateTo(1f)
                    } else {
                        circleProgress.animateTo(
                            item.stockCountTotal!!.toFloat() / detail.baseStockCount!!
                        )
                    }
                }

                // Attaches a StoreStockLayoutListener built from this provider, the view binding
                // and the item, so it reacts to later layout changes of the row.
                holder.itemView.addOnLayoutChangeListener(
                    StoreStockLayoutListener(this, viewBinding, item)
                )

                // a dimmed quantity bar is drawn half transparent
                val alpha = if (detail?.qtyBarDisplayEnum == QtyBarDisplay.Dim.value) 0.5f else 1f
                circleProgress.alpha = alpha
                progressInfo.alpha = alpha
            }
        }

        // Any value other than true, including a null detail, hides the button image.
        if (detail?.isStoreStockBtnShow == true) {
            stockState.showIfNotVisible()
            stockState.loadImage(
                detail?.storeStockBtnImageEn.pickByLanguage(detail?.storeStockBtnImage)
            )
        } else {
            stockState.setGone()
        }
    }
}
