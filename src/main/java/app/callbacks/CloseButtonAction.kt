package app.callbacks

import androidx.fragment.app.DialogFragment

/** Close button of a dialog (kind 0): dismisses it. */
class CloseButtonAction(private val dialog: DialogFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
