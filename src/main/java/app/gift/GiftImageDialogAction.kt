/*
 * Builds a new dialog on each call with a null imageUrl replaced by an empty string, plus 1.0f and
 * null as the other arguments, and shows it on the child fragment manager under a fixed tag
 * through showDialogOnce.
 */
package app.gift

import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.ui.helpers.showDialogOnce
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.gift.GiftDetailFragment

/**
 * Opens the enlarge-image-url dialog for this gift.
 */
internal class GiftImageDialogAction(
    private val fragment: GiftDetailFragment,
    private val imageUrl: String?,
) : () -> Unit {
    override fun invoke() {
        val dialog = EnlargeImageUrlDialogFragment()
        dialog.arguments = EnlargeImageUrlDialogFragmentArgs(imageUrl ?: "", 1.0f, null).toBundle()
        dialog.showDialogOnce(fragment.childFragmentManager, "DIALOG_TAG_ENLARGE_IMAGE_URL")
    }
}
