/*
 * Click action that opens the enlarged-image dialog for one image URL in the prize detail
 * fragment's child fragment manager.
 */
package app.scratchcard

import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.ui.helpers.showDialogOnce
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeDetailFragment

class EnlargeImageUrlAction(
    private val fragment: ScratchCardMyPrizeDetailFragment,
    private val imageUrl: String?
) : () -> Unit {
    override fun invoke() {
        val dialog = EnlargeImageUrlDialogFragment()
        // A null imageUrl is passed as an empty string, so the dialog arguments always get a
        // non-null URL.
        dialog.arguments = EnlargeImageUrlDialogFragmentArgs(imageUrl ?: "", 1.0f, null).toBundle()
        dialog.showDialogOnce(
            fragment.childFragmentManager,
            "DIALOG_TAG_ENLARGE_IMAGE_URL"
        )
    }
}
