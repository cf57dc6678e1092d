/*
 * Applies sharing mode to one stamp card in two stages. First, it enables or disables selection
 * (checkbox, picker and dimming) according to whether the item can be shared. Second, it scales
 * and shifts the card and shows or hides the surrounding controls. Leaving sharing mode also
 * clears the item's selection. The observer also records the card size into the adapter's
 * companion the first time it is non-zero.
 */
package app.gift.list

import androidx.lifecycle.Observer

import app.download.SessionState
import app.ui.helpers.intDpToPx
import app.ui.helpers.setGone
import app.ui.helpers.setGoneAndTransparent
import app.ui.helpers.setInvisibleAndTransparent
import app.ui.helpers.showFullyVisible
import app.ui.helpers.showIfNotVisible

import com.pelnotro.loyalty.data.api.model.DrateTecModel

class StampSharingObserver(
    private val holder: DrateTecListAdapter.StampViewHolder,
    private val model: DrateTecModel
) : Observer<Boolean> {
    override fun onChanged(isSharing: Boolean) {
        val binding = holder.binding
        val checkBox = binding.cbShare
        val contentLayout = binding.contentLayout
        val picker = binding.numberPicker
        if (isSharing) {
            // An item is selectable only if sharing is allowed, its balance is above 0 and its
            // badge is not 8. With a balance of 0, the checkbox disappears, the picker is disabled
            // and the content is drawn at half opacity.
            if (model.isCanShare && model.balance > 0 && model.badge != 8) {
                checkBox.showIfNotVisible()
                picker.disable = false
                contentLayout.alpha = 1.0f
            } else {
                checkBox.setGone()
                picker.disable = true
                contentLayout.alpha = 0.5f
            }
        } else {
            checkBox.showIfNotVisible()
            picker.disable = false
            picker.number = 0
            contentLayout.alpha = 1.0f
            // Unchecking fires the StampCheckedListener set at bind only if the box was checked;
            // that listener then reports the quantity and resets sendQty.
            checkBox.isChecked = false
            model.selected = false
        }

        binding.apply {
            val card = cardStamp
            val imgLoyal = ivMyFav
            val tvMoreName = tvMore
            val relativeLayout = rlCheckbox
            // The pivot is placed at the top-left corner, so the 0.9 scale shrinks the card toward
            // that corner.
            card.pivotX = 0f
            card.pivotY = 0f
            // Width and height read 0 before layout, so a size is stored only once it is non-zero
            // and only while none has been stored.
            if (DrateTecListAdapter.cardWidth == 0 && card.width != 0)
                DrateTecListAdapter.cardWidth = card.width
            if (DrateTecListAdapter.cardHeight == 0 && card.height != 0)
                DrateTecListAdapter.cardHeight = card.height
            if (isSharing) {
                card.scaleX = 0.9f
                card.scaleY = 0.9f
                relativeLayout.translationX = holder.itemView.context.intDpToPx(10)
                relativeLayout.showIfNotVisible()
                picker.showFullyVisible()
                tvMoreName.setInvisibleAndTransparent()
                // The heart is hidden here only for logged-in users, because bindLikeButton
                // already keeps it invisible when the user is logged out.
                if (SessionState.isLoggedIn()) {
                    imgLoyal.setInvisibleAndTransparent()
                }
            } else {
                card.scaleX = 1f
                card.scaleY = 1f
                card.translationX = 0f
                card.translationY = 0f
                // The checkbox area is moved 60dp out and hidden when sharing ends. In sharing
                // mode it sits only 10dp out.
                relativeLayout.translationX = holder.itemView.context.intDpToPx(60)
                relativeLayout.setGone()
                picker.setGoneAndTransparent()
                picker.alpha = 0f
                tvMoreName.showFullyVisible()
                tvStampQty.showFullyVisible()
                if (SessionState.isLoggedIn()) {
                    imgLoyal.showFullyVisible()
                }
            }
        }
    }


}
