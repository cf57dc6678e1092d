package app.callbacks3

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.scratchcard.ActionToScratchCardGame
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

/**
 * Runs after a request of [target] succeeded; kind picks the follow-up. Kind 2: the scratch-card
 * draw code was accepted, so the game opens with the code from the input field.
 */
class FailureCallback(private val target: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val fragment = target as ScratchCardEventFragment
                val drawCode = fragment.binding.layoutArc.etDrawCode.text.toString()
                fragment.findNavController().navigate(ActionToScratchCardGame(drawCode))
            }
        }
    }
}
