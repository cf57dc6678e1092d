/*
 * Applies sharing mode to one home gift row each time sharingMode changes while the observer is
 * registered. Entering sharing dims and locks rows that cannot be shared, shrinks the card, and
 * shows the selection column and picker. Leaving sharing clears the picker, the checkbox and the
 * model's selected flag, then restores the full-size card and its icons.
 */
package app.gift.list

import androidx.lifecycle.Observer
import app.gift.list.HomeGiftListAdapter.HomeGiftViewHolder
import app.ui.helpers.intDpToPx
import app.ui.helpers.setGone
import app.ui.helpers.setGoneAndTransparent
import app.ui.helpers.setInvisibleAndTransparent
import app.ui.helpers.showFullyVisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.data.api.model.GiftModel

class HomeSharingStateObserver(
    private val holder: HomeGiftViewHolder,
    private val model: GiftModel
) : Observer<Boolean> {

    override fun onChanged(isSharing: Boolean) {

        holder.apply {

            val cbModeShare = binding.shareCheckBox
            val qpQuantity = binding.quantityPicker
            val clContent = binding.contentLayout
            val ivMore = binding.moreText
            val ivFavour = binding.favoriteIcon
            val clSelected = binding.checkboxLayout
            val cardView = binding.giftCard

            if (isSharing) {
                // A row is blocked when eventIdList is null, isCanShare is false, badge is 8, or
                // distributedCount is 0 or less. Its checkbox is removed and its picker is locked
                // at half opacity.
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
                // HomeGiftCheckListener is still attached, so a checked box fires it here. That
                // reports share off and the old quantity, then sets sendQty to 0.
                cbModeShare.isChecked = false
                qpQuantity.setInputEnabled(true)
                model.selected = false

            }

            // A top-left pivot makes the 0.9 scale below shrink the card toward that corner rather
            // than its centre.
            cardView.pivotX = 0f
            cardView.pivotY = 0f

            // Only a card that is already laid out records its size; before layout the width is 0
            // and the shared field stays unset.
            if (HomeGiftListAdapter.itemWidth == 0 ){
                if ( cardView.width != 0 )
                    HomeGiftListAdapter.itemWidth = cardView.width
            }
            if (HomeGiftListAdapter.itemHeight == 0 ){
                if ( cardView.height != 0 )
                    HomeGiftListAdapter.itemHeight = cardView.height
            }

            if (isSharing) {

                cardView.scaleX = 0.9f
                cardView.scaleY = 0.9f

                clSelected.translationX = itemView.context.intDpToPx(10).toFloat()
                clSelected.showIfNotVisible()

                qpQuantity.showFullyVisible()

                ivFavour.setInvisibleAndTransparent()
                ivMore.setInvisibleAndTransparent()

            } else {

                cardView.scaleX = 1f
                cardView.scaleY = 1f
                cardView.translationX = 0f
                cardView.translationY = 0f

                clSelected.translationX = itemView.context.intDpToPx(60).toFloat()
                clSelected.setGone()

                qpQuantity.setGoneAndTransparent()
                qpQuantity.alpha = 0f

                ivFavour.showFullyVisible()
                ivMore.showFullyVisible()
            }

        }

    }

}
