/*
 * Handles gift list events on the prize screen and keeps the fragment's shareCount equal to the
 * summed sendQty of the selected gifts. It also sends favourite changes, enlarges a gift image and
 * opens the prize detail screen. shareCount is updated from the gift's current sendQty and
 * selected flag, so these callbacks must run before the adapter changes those fields.
 */
package app.scratchcard

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.viewmodel.giftFavorRequestFetch
import app.gift.list.GiftListAdapter

class ScratchCardMyPrizeGiftListener(
    private val fragment: ScratchCardMyPrizeFragment
) : GiftListAdapter.GiftActionListener {
    override fun onSendQtyChanged(gift: GiftModel, newQty: Int) {
        if (gift.selected) {
            // The difference is added, e.g. a selected gift going from 2 to 5 adds 3; unselected
            // gifts do not count.
            fragment.shareCount += (newQty - gift.sendQty)
            fragment.showShareCount(fragment.shareCount)
        }
    }

    override fun onSelectedChanged(gift: GiftModel, selected: Boolean) {
        with(fragment.giftListViewModel) {
            // The request uses the first event id, or null. isFavor is set right after the request
            // is started.
            favorApi.startRequest {
                giftFavorRequestFetch(
                    gift.articleType,
                    gift.mainID,
                    gift.eventIdList?.firstOrNull(),
                    selected
                )
            }
        }
        gift.isFavor = selected
    }

    override fun onShareChanged(gift: GiftModel, selected: Boolean) {
        with(fragment.giftListViewModel) {
            // Share toggles are ignored unless loadingState is true, and in that case the gift's
            // selected flag stays unchanged.
            if (loadingState.value != true) {
                return
            }
        }
        if (selected) {
            fragment.shareCount += gift.sendQty
        } else {
            fragment.shareCount -= gift.sendQty
        }
        fragment.showShareCount(fragment.shareCount)
        gift.selected = selected
    }

    override fun onFavorClick(gift: GiftModel) {
        EnlargeImageUrlDialogFragment().apply {
            arguments = EnlargeImageUrlDialogFragmentArgs(
                gift.image.orEmpty(),
                1.0f,
                null
            ).toBundle()
        }.show(fragment.childFragmentManager, null)
    }

    override fun onImageClick(gift: GiftModel) {
        val type = gift.giftType
        val id = gift.mainID
        // When no activity detail is loaded, -1 is sent as activityId.
        val activityId = fragment.drawViewModel.activityDetail?.id ?: -1

        NavHostFragment.findNavController(fragment).navigate(
            R.id.action_frag_scratch_card_my_prize_to_frag_scratch_card_my_prize_detail,
            Bundle().apply {
                putInt("id", id)
                putString("type", type)
                putInt("activityId", activityId)
            },
            null
        )
    }
}
