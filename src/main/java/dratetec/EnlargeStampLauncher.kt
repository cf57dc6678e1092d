/*
 * When invoked, opens the enlarge stamp dialog for the detail screen, passing the given image URL,
 * the stamp's punch image and its displayed balance.
 */
package dratetec

import android.os.Bundle
import app.ui.helpers.showDialogOnce
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.ui.dialog.EnlargeStampDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecDetailFragment

/**
 * The caller supplies imageUrl; it is not read from stamp, unlike the list listener, which uses
 * stamp.image.
 */
class EnlargeStampLauncher(
	private val fragment: DrateTecDetailFragment,
	private val imageUrl: String,
	private val stamp: DrateTecModel
) : () -> Unit {

	override fun invoke() {
		val dialog = EnlargeStampDialogFragment()
		val bundle = Bundle()
		// Same argument keys and tag as DrateTecSelectionListener uses for this dialog.
		bundle.putString("url", imageUrl)
		bundle.putString("punchImageUrl", stamp.punchImage)
		bundle.putInt("stampQty", stamp.balanceShowOnCard)
		dialog.setArguments(bundle)
		dialog.showDialogOnce(
			fragment.getChildFragmentManager(),
			"DIALOG_TAG_ENLARGE_STAMP"
		)
	}
}
