/*
 * Applies each animated color from a ValueAnimator as the FrameLayout's background, so the
 * animator must produce Int values.
 */
package app.point

import android.animation.ValueAnimator
import android.widget.FrameLayout

class BackgroundColorAnimatorListener(
    private val layout: FrameLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.animatedValue as Int
        layout.setBackgroundColor(color)
    }
}
