package app.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment

/** kind 1: the scratch-card result's "reveal all" button, which opens the reveal-all-prize page. */
class ResultClickListener(private val fragment: ScratchCardResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> fragment.findNavController().navigate(R.id.action_frag_scratch_card_result_to_frag_scratch_card_reveal_all_prize)
        }
    }
}
