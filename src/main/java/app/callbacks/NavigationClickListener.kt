/*
 * Click listener that chooses its action by index. Index 0 passes the delete-account confirmation
 * to the dialog's listener, if one is set. Any other index resets the scratch-card result and
 * returns to the scratch-card event screen.
 */
package app.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.ConfirmDeleteAccountDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment

class NavigationClickListener(
    val target: Fragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> Unit.also { (target as ConfirmDeleteAccountDialogFragment).listener?.onDeleteAccountConfirm() }
            else -> Unit.also {
                val fragment = target as ScratchCardResultFragment
                fragment.resetResult()
                // Passing false keeps frag_scratch_card_event on the stack and pops only the
                // entries above it.
                fragment.findNavController().popBackStack(R.id.frag_scratch_card_event, false)
            }
        }
    }
}
