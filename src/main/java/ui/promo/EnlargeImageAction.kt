/*
 * Opens an enlarged-image dialog for a promo image URL. The dialog is shown in the promo detail
 * fragment's child fragment manager, under a fixed tag.
 */
package ui.promo

import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.ui.helpers.showDialogOnce
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment

class EnlargeImageAction(
    val imageUrl: String?,
    val fragment: PromoDetailFragment,
) : () -> Unit {

    override fun invoke() {
        // With a null or empty URL nothing is shown.
        if (!imageUrl.isNullOrEmpty()) {
            val mDialog = EnlargeImageUrlDialogFragment()
            mDialog.arguments =
                EnlargeImageUrlDialogFragmentArgs(imageUrl, 1F, null).toBundle()
            // The fixed tag names this dialog inside the child fragment manager.
            mDialog.showDialogOnce(
                fragment.childFragmentManager,
                "DIALOG_TAG_ENLARGE_IMAGE_URL"
            )
        }
    }
}
