/*
 * Forwards a card's state changes to the group's listener. CardSelected reports which view was
 * picked, PrizeRevealed reports the reveal, and every other state is ignored; nothing happens when
 * the group has no listener.
 */
package scratchcard

import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup

class ScratchCardStateListener(
    private val group: ScratchCardViewGroup,
    private val view: ScratchCardView, ) : (ScratchCardState) -> Unit {
    override fun invoke(scardState: ScratchCardState) {
        when (scardState) {
            is ScratchCardState.CardSelected -> {
                group.listener?.onCardSelected(view)
            }
            is ScratchCardState.PrizeRevealed -> {
                group.listener?.onPrizeRevealed()
            }
            else -> return
        }
    }
}
