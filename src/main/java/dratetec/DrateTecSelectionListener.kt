package dratetec

import android.os.Bundle
import app.gift.list.DrateTecListAdapter
import app.ui.helpers.showDialogOnce
import app.viewmodel.DrateTecFavorFetch
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.ui.dialog.EnlargeStampDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

class DrateTecSelectionListener(
    private val fragment: DrateTecListFragment
) : DrateTecListAdapter.DrateTecActionListener {

    override fun onSelectionChanged(stamp: DrateTecModel, isSelected: Boolean) {
        // Selection only counts while loadingState is true; otherwise the tap is ignored and the
        // stamp keeps its state.
        if (fragment.getViewModel().loadingState.getValue() == true) {
            if (isSelected) {
                // shareCount sums getSendQty over selected stamps, e.g. 3 plus a stamp sending 2
                // gives 5.
                fragment.shareCount = fragment.shareCount + stamp.getSendQty()
            } else {
                fragment.shareCount = fragment.shareCount - stamp.getSendQty()
            }
            fragment.updateShareButton(fragment.shareCount)
            stamp.setSelected(isSelected)
        }
    }

    override fun onShareChanged(stamp: DrateTecModel, isFavorite: Boolean) {
        fragment.getViewModel().favorWrapper.startRequest(DrateTecFavorFetch(stamp.getID(), isFavorite, null))
        // The local flag is set as soon as the request starts, not when it returns.
        stamp.setIsFavorite(isFavorite)
        fragment.getViewModel()
    }

    override fun onQuantityChanged(stamp: DrateTecModel, quantity: Int) {
        if (stamp.getSelected()) {
            // Swaps the old quantity for the new one, e.g. count 5, sendQty 2, quantity 4 gives 7.
            fragment.shareCount = fragment.shareCount - stamp.getSendQty() + quantity
            fragment.updateShareButton(fragment.shareCount)
        }
    }

    /**
     * Opens the enlarged dialog only outside sharing mode.
     */
    override fun onFavoriteToggled(stamp: DrateTecModel) {
        if (!fragment.sharingMode) {
            val dialog = EnlargeStampDialogFragment()
            val bundle = Bundle()
            // A missing image is passed as an empty string.
            bundle.putString("url", stamp.getImage() ?: "")
            bundle.putString("punchImageUrl", stamp.getPunchImage())
            bundle.putInt("stampQty", stamp.getBalanceShowOnCard())
            dialog.setArguments(bundle)
            dialog.showDialogOnce(
                fragment.getChildFragmentManager(),
                "DIALOG_TAG_ENLARGE_STAMP"
            )
        }
    }
}
