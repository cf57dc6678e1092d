/*
 * Copies each animated value from SwipeHelper.animateSwipe into the view's translationX on every
 * frame.
 */
package app.download

import android.animation.ValueAnimator

class SwipeUpdateListener(private val helper: SwipeHelper) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        helper.view.translationX = valueAnimator.animatedValue as Float
    }
}
