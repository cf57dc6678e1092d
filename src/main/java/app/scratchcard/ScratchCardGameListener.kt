/*
 * Forwards scratch card events to the game fragment. Picking a card fades in the please-scratch
 * prompt, stores the card's tag as the selected index and starts the draw with the code from the
 * screen arguments. A revealed prize fades in the completed text and then runs ScratchCardActions
 * type 0. Scratch start does nothing.
 */
package app.scratchcard

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment
import app.ui.helpers.fadeOutThen
import scratchcard.ScratchCardListener
import scratchcard.ScratchCardView

class ScratchCardGameListener(private val fragment: ScratchCardGameFragment) : ScratchCardListener {
    override fun onScratchStart() {
    }

    override fun onPrizeRevealed() {
        fadeOutThen(fragment.binding.tvPleaseSelect, fragment.getString(R.string.scratch_card_completed), ScratchCardActions(0, fragment))
    }

    override fun onCardSelected(card: ScratchCardView) {
        fadeOutThen(fragment.binding.tvPleaseSelect, fragment.getString(R.string.scratch_card_please_scratch), NoOpAction())
        fragment.drawViewModel.selectedIndex = card.tag as Int?
        fragment.drawViewModel.doLottery(fragment.args.drawCode)
    }
}
