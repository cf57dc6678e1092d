package app.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment

/**
 * kind 1: the scratch-card result's "play again" button. The result is cleared, then the app pops
 * back to the scratch card event screen, keeping it.
 */
class RetryClickListener(private val fragment: ScratchCardResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                fragment.resetResult()
                fragment.findNavController().popBackStack(R.id.frag_scratch_card_event, false)
            }
        }
    }
}
