package app.ui.callbacks

import app.ui.dialog.AppDialogResult
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

/**
 * Answer of SelectPickUpDateFragment's "apply the pick-up store to the other items?" dialog
 * ([kind] 0): confirming submits with the other items updated too, any other answer without them.
 */
class ApplyPickUpStoreDialogActionHandler(private val fragment: SelectPickUpDateFragment, private val kind: Int) : (AppDialogResult) -> Unit {
    override fun invoke(result: AppDialogResult) {
        fragment.submitPickUp(result == AppDialogResult.Dismissed || result is AppDialogResult.Confirmed)
    }
}
