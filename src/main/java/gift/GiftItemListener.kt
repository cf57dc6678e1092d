package gift

import app.download.NavigationManager
import app.gift.list.HomeGiftListAdapter
import app.viewmodel.giftFavorRequestFetch
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Row actions of the three gift lists: selection and quantities for sharing, favourites, the
 * enlarged image and the gift detail.
 */
class GiftItemListener(private val fragment: GiftListFragment) : HomeGiftListAdapter.HomeGiftActionListener {

    /**
     * Runs before the model takes the new quantity, so going from 2 to 5 adds 3. Unselected gifts
     * do not change the count.
     */
    override fun onSendQtyChanged(model: GiftModel, quantity: Int) {
        if (model.selected) {
            fragment.shareCount = fragment.shareCount - model.sendQty + quantity
            fragment.updateShareButton(fragment.shareCount)
        }
    }

    /**
     * The favourite flag is sent at once and set locally without waiting for the reply.
     */
    override fun onSelectedChanged(model: GiftModel, isSelected: Boolean) {
        fragment.viewModel.favorApi.startRequest {
            giftFavorRequestFetch(model.articleType, model.mainID, model.eventIdList?.firstOrNull(), isSelected)
        }
        model.isFavor = isSelected
    }

    /**
     * Counts only while the lists are in sharing mode; the whole send quantity is added or
     * removed.
     */
    override fun onShareChanged(model: GiftModel, isSelected: Boolean) {
        if (fragment.viewModel.loadingState.value != true) return
        if (isSelected) {
            fragment.shareCount += model.sendQty
        } else {
            fragment.shareCount -= model.sendQty
        }
        fragment.updateShareButton(fragment.shareCount)
        model.selected = isSelected
    }

    override fun onImageClick(model: GiftModel) {
        NavigationManager.toGiftDetail(model.giftType, model.mainID)
    }

    /**
     * Shows the gift image enlarged; a missing image becomes an empty URL.
     */
    override fun onFavorClick(model: GiftModel) {
        EnlargeImageUrlDialogFragment().apply {
            arguments = EnlargeImageUrlDialogFragmentArgs(model.image.orEmpty(), 1.0f, null).toBundle()
        }.show(fragment.childFragmentManager, null)
    }
}
