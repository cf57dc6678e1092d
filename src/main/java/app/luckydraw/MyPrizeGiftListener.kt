/*
 * Handles actions from the gift list on the lucky draw prize screen. An image tap opens gift
 * detail, a favor tap shows the gift image enlarged in a dialog, and a selection change sends a
 * favor request and marks the model. Quantity and share changes are ignored.
 */
package app.luckydraw

import app.download.NavigationManager
import app.gift.list.GiftListAdapter
import app.viewmodel.giftFavorRequestFetch
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawMyPrizeFragment
import app.callbacks.EnlargeImageUrlDialogFragmentArgs

class MyPrizeGiftListener(val fragment: LuckyDrawMyPrizeFragment) : GiftListAdapter.GiftActionListener {

    override fun onImageClick(giftModel: GiftModel) {
        // The event's activityId is passed along from the fragment's navigation arguments.
        NavigationManager.toGiftDetail(
            giftModel.giftType,
            giftModel.mainID,
            activityId = fragment.navArgs.activityId
        )
    }

    override fun onFavorClick(model: GiftModel) {
        with(EnlargeImageUrlDialogFragment()) {
            // A gift with no image gets an empty URL string.
            arguments = EnlargeImageUrlDialogFragmentArgs(model.image ?: "", 1.0f, null).toBundle()
            show(fragment.childFragmentManager, null)
        }
    }

    override fun onSelectedChanged(model: GiftModel, favored: Boolean) {
        fragment.prizeViewModel.favorApi.startRequest {
            // The first event id is sent, or null when the list is null or empty.
            giftFavorRequestFetch(
                model.articleType,
                model.mainID,
                model.eventIdList?.firstOrNull(),
                favored
            )
        }
        // isFavor is updated in this same call, with no check of the request's result.
        model.isFavor = favored
    }

    /**
     * Quantity and share changes have no effect on this screen.
     */
    override fun onSendQtyChanged(
        model: GiftModel,
        count: Int
    ) {
    }

    override fun onShareChanged(
        model: GiftModel,
        previewImg: Boolean
    ) {
    }
}
