/*
 * Switches one gift row between normal and sharing layouts whenever sharingMode changes. The first
 * part decides whether the row may be shared. The second part scales and shifts the card and shows
 * or hides the selection column, picker, favourite icon and more icon. Leaving sharing also clears
 * the row's share state on the model.
 */
package app.gift.list

import androidx.lifecycle.Observer
import app.gift.list.GiftListAdapter.GiftViewHolder
import app.ui.helpers.intDpToPx
import app.ui.helpers.setGone
import app.ui.helpers.setGoneAndTransparent
import app.ui.helpers.setInvisibleAndTransparent
import app.ui.helpers.showFullyVisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.data.api.model.GiftModel

class SharingStateObserver(
    private val holder: GiftViewHolder,
    private val model: GiftModel
) : Observer<Boolean> {

    override fun onChanged(isSharing: Boolean) {

        holder.apply {

            val cbModeShare = binding.shareCheckBox
            val clContent = binding.contentLayout
            val qpQuantity = binding.giftQuantityPicker

            if (isSharing) {
                // Sharing is blocked when eventIdList is null, isCanShare is false, badge equals
                // 8, or distributedCount is 0 or less. The checkbox is then removed, the picker
                // locked and the content faded to 0.5.
                if (model.eventIdList == null || !model.isCanShare || model.badge == 8 || model.distributedCount <= 0) {
                    cbModeShare.setGone()
                    qpQuantity.disable = true

                    clContent.alpha = 0.5f
                    qpQuantity.setInputEnabled(false)
                } else {
                    cbModeShare.showIfNotVisible()
                    qpQuantity.disable = false

                    clContent.alpha = 1f
                    qpQuantity.setInputEnabled(true)
                }
            } else {
                cbModeShare.showIfNotVisible()

                qpQuantity.disable = false
                qpQuantity.number = 0
                clContent.alpha = 1f
                // The checkbox listener stays attached, so a box that was checked runs
                // GiftCheckListener. That reports the old quantity and sets sendQty to 0.
                cbModeShare.isChecked = false
                qpQuantity.setInputEnabled(true)
                model.selected = false
            }

            val cardView = binding.giftCard
            val ivMore = binding.moreIcon
            val ivFavour = binding.favoriteIcon
            val clSelected = binding.checkboxLayout

            // The first measured card sets the shared size for every row. Until a row is measured,
            // the sizes stay 0, and so do the offsets below.
            if (GiftListAdapter.itemWidth == 0) {
                if (cardView.width != 0)
                    GiftListAdapter.itemWidth = cardView.width
            }
            if (GiftListAdapter.itemHeight == 0) {
                if (cardView.height != 0)
                    GiftListAdapter.itemHeight = cardView.height
            }

            if (isSharing) {

                cardView.scaleX = 0.9f
                cardView.scaleY = 0.9f
                // After scaling, the card shifts right and up by 5% of the shared size; for
                // example, a 1000 by 600 card moves 50 px right and 30 px up.
                cardView.translationX = GiftListAdapter.itemWidth * 0.05f
                cardView.translationY = GiftListAdapter.itemHeight * -0.05f

                clSelected.translationX = -itemView.context.intDpToPx(10).toFloat()
                clSelected.showIfNotVisible()

                qpQuantity.showFullyVisible()

                ivFavour.setInvisibleAndTransparent()
                ivMore.setInvisibleAndTransparent()

            } else {
                cardView.scaleX = 1f
                cardView.scaleY = 1f
                cardView.translationX = 0f
                cardView.translationY = 0f

                clSelected.translationX = -itemView.context.intDpToPx(60).toFloat()
                clSelected.setGone()

                qpQuantity.setGoneAndTransparent()
                qpQuantity.alpha = 0f

                ivFavour.showFullyVisible()
                ivMore.showFullyVisible()

            }

        }

    }
}
