/*
 * Each animated Int becomes the view's cover alpha, followed by a redraw, so the cover fades frame
 * by frame.
 */
package scratchcard

import android.animation.ValueAnimator

class ScratchAnimationUpdateListener(private val view: ScratchCardView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.apply {
            coverAlpha = animation.animatedValue as Int
            postInvalidate()
        }
    }
}
