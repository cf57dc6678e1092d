/*
 * Opens the scratch-card how-to-play dialog as a child of the event fragment on every click; the
 * clicked view is ignored.
 */
package app.scratchcard

import android.view.View
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

class OpenInstructionClickListener(
    private val fragment: ScratchCardEventFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ScratchCardInstructionDialog()
            .show(fragment.childFragmentManager, null)
    }
}
