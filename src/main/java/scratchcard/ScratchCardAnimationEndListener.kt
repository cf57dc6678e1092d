/*
 * Moves the view to ScratchingInProgress when its animation ends; the view's state setter then
 * builds the canvas that strokes erase into.
 */
package scratchcard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState

class ScratchCardAnimationEndListener(private val view: ScratchCardView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.state = ScratchCardState.ScratchingInProgress
    }
}
