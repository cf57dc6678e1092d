/*
 * Reacts to actions on items of a home gift list adapter inside the my-reward screen. A selection
 * change sends a favourite add or remove request through the view model's favorFetch and updates
 * the gift's isFavor flag. onFavorClick opens an enlarged-image dialog, and an image click
 * navigates to the gift detail. Quantity and share changes do nothing.
 */
package app.point

import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.gift.list.HomeGiftListAdapter
import app.download.NavigationManager
import app.ui.helpers.showDialogOnce
import app.viewmodel.giftFavorRequestFetch
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment

/**
 * 點數兌換商品點擊監聽器
 *
 */
class RewardGiftClickListener(
    private val fragment: PointMyRewardFragment,
) : HomeGiftListAdapter.HomeGiftActionListener {

    override fun onSendQtyChanged(gift: GiftModel, sendQty: Int) {

    }

    override fun onSelectedChanged(gift: GiftModel, select: Boolean) {
        // gift.isFavor is assigned after startRequest returns, and this code does not check the
        // request's result first.
        fragment.viewModel.favorFetch.startRequest {
            giftFavorRequestFetch(
                articleType = gift.articleType,
                masterId = gift.mainID,
                eventId = gift.eventIdList?.firstOrNull(),
                added = select
            )
        }
        gift.isFavor = select
        fragment.viewModel
    }

    override fun onShareChanged(gift: GiftModel, share: Boolean) {

    }

    override fun onFavorClick(gift: GiftModel) {
        val dialog = EnlargeImageUrlDialogFragment()
        dialog.arguments =
            EnlargeImageUrlDialogFragmentArgs(gift.image ?: "", 1.0f, null).toBundle()
        dialog.showDialogOnce(
            fragment.childFragmentManager,
            "DIALOG_TAG_ENLARGE_IMAGE_URL"
        )
    }

    override fun onImageClick(gift: GiftModel) {
        NavigationManager.toGiftDetail(
            type = gift.giftType,
            id = gift.mainID,
            qrCode = gift.code
        )
    }
}
