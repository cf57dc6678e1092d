package app.luckydraw

import app.download.NavigationManager
import app.gift.list.GiftListAdapter
import app.viewmodel.GiftFavorRequestFetch
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawMyPrizeFragment
import app.callbacks.EnlargeImageUrlDialogFragmentArgs

class MyPrizeGiftListener(val fragment: LuckyDrawMyPrizeFragment) : GiftListAdapter.GiftActionListener {

    override fun onGiftRedeemClicked(giftModel: GiftModel) {
        // The activity id comes from this screen's nav args.
        NavigationManager.toGiftDetail(
            giftModel.giftType,
            giftModel.mainID,
            fragment.navArgs.activityId
        )
    }

    override fun onImageClicked(model: GiftModel) {
        with(EnlargeImageUrlDialogFragment()) {
            // A null image is passed as an empty string.
            arguments = EnlargeImageUrlDialogFragmentArgs(model.image ?: "", 1.0f, null).toBundle()
            show(fragment.childFragmentManager, null)
        }
    }

    override fun onFavoriteToggled(model: GiftModel, favored: Boolean) {
        // The request is sent and the local flag is set straight away, without waiting for a
        // reply. A null eventIdList sends null.
        fragment.prizeViewModel.favorApi.startRequest(
            GiftFavorRequestFetch(
                model.articleType,
                model.mainID,
                model.eventIdList?.let { ch.v_2.B(it) },
                favored,
                null
            )
        )
        model.favor = favored
    }

    /**
     * Count changes and long presses have no effect on this screen.
     */
    override fun onCountChanged(
        model: GiftModel?,
        count: Int
    ) {
    }

    override fun onGiftLongPressed(
        model: GiftModel?,
        previewImg: Boolean
    ) {
    }
}
