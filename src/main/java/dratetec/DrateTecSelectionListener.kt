/*
 * Reacts to stamp list item actions in DrateTecListFragment. It keeps the fragment's shareCount in
 * step with the selected stamps and their quantities, starts favourite requests, and opens the
 * enlarge stamp dialog. shareCount is shared state that both selection and quantity changes
 * update, so each change adjusts it by a delta instead of recounting.
 */
package dratetec

import android.os.Bundle
import app.gift.list.DrateTecListAdapter
import app.ui.helpers.showDialogOnce
import app.viewmodel.drateTecFavorFetch
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.ui.dialog.EnlargeStampDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

class DrateTecSelectionListener(
    private val fragment: DrateTecListFragment
) : DrateTecListAdapter.DrateTecActionListener {

    override fun onSelectionChanged(stamp: DrateTecModel, isSelected: Boolean) {
        // Selection is applied only while loadingState is true; otherwise the stamp's selected
        // flag and shareCount stay as they were.
        if (fragment.viewModel.loadingState.getValue() == true) {
            if (isSelected) {
                // For example, shareCount 3 plus a stamp with sendQty 2 gives 5, and deselecting
                // it brings the count back to 3.
                fragment.shareCount = fragment.shareCount + stamp.sendQty
            } else {
                fragment.shareCount = fragment.shareCount - stamp.sendQty
            }
            fragment.updateShareButton(fragment.shareCount)
            stamp.selected = isSelected
        }
    }

    override fun onShareChanged(stamp: DrateTecModel, isFavorite: Boolean) {
        // The local flag is set right after the request starts, without waiting for its result.
        fragment.viewModel.favorWrapper.startRequest { drateTecFavorFetch(stamp.ID, isFavorite) }
        stamp.isFavorite = isFavorite
        fragment.viewModel
    }

    override fun onQuantityChanged(stamp: DrateTecModel, quantity: Int) {
        if (stamp.selected) {
            // The stamp's sendQty is swapped for the new quantity: shareCount 5, sendQty 2 and
            // quantity 4 give 7. Unselected stamps are not counted, so their changes are ignored.
            fragment.shareCount = fragment.shareCount - stamp.sendQty + quantity
            fragment.updateShareButton(fragment.shareCount)
        }
    }

    override fun onFavoriteToggled(stamp: DrateTecModel) {
        // The dialog opens only when sharingMode is off.
        if (!fragment.sharingMode) {
            val dialog = EnlargeStampDialogFragment()
            val bundle = Bundle()
            bundle.putString("url", stamp.image ?: "")
            bundle.putString("punchImageUrl", stamp.punchImage)
            bundle.putInt("stampQty", stamp.balanceShowOnCard)
            dialog.setArguments(bundle)
            dialog.showDialogOnce(
                fragment.getChildFragmentManager(),
                "DIALOG_TAG_ENLARGE_STAMP"
            )
        }
    }
}
