/*
 * Moves the selected card to the centre of its group and scales it up, hiding every other card.
 * The card is found by matching its tag against selectedIndex in the view model, so if no tag
 * matches, nothing happens.
 */
package app.scratchcard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import app.ui.helpers.setGone
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment
import scratchcard.ScratchCardAnimationEndListener

class ScratchCardRevealAnimation(
    private val group: ScratchCardViewGroup,
    private val fragment: ScratchCardGameFragment
) : Function0<Unit> {
    override fun invoke() {
        val id = fragment.drawViewModel.selectedIndex
        val card = group.cards.find { it.tag == id } ?: return
        // For example, a group 1000 px wide and a card 300 px wide give endX = 350. The default
        // pivot is the view centre, so scaling keeps the card centred.
        val endX = (group.width - card.width) / 2f
        val endY = (group.height - card.height) / 2f
        // The width is converted to a float first, so the division is fractional. A width of 1000
        // with cardSize 250 scales the card 4x on both axes.
        val endSX = group.width.toFloat() / group.cardSize
        val endSY = endSX
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(card, "x", card.x, endX),
            ObjectAnimator.ofFloat(card, "y", card.y, endY),
            ObjectAnimator.ofFloat(card, "scaleX", 1f, endSX),
            ObjectAnimator.ofFloat(card, "scaleY", 1f, endSY),
            ObjectAnimator.ofFloat(card, "translationZ", 0f, 1f),
        )
        set.duration = 500
        // The end listener receives the card, so its work begins only after the 500 ms run.
        set.addListener(ScratchCardAnimationEndListener(card))
        set.start()
        // Every card except the selected one is disabled and hidden
        group.cards.forEach {
            // Only the current card is skipped. Other cards are hidden at once, while the
            // animation is still starting.
            if (it.state == ScratchCardState.CardSelected) return@forEach
            it.state = ScratchCardState.SelectionDisabled
            it.setGone()
        }
    }
}
