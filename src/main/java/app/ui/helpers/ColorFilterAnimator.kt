/*
 * Tints an ImageView during an animation: each update reads the animated value as a Float
 * fraction, so the animator must produce Float values. It blends startColor toward endColor with
 * ArgbEvaluator and applies the result with SRC_IN.
 */
package app.ui.helpers

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.widget.ImageView

class ColorFilterAnimator(
    val startColor:Int,
    val endColor:Int,
    val targetView:ImageView,
):ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator:ValueAnimator) {
        val fraction = animator.animatedValue as Float
        val blendedColor = ArgbEvaluator().evaluate(fraction, startColor, endColor) as Int
        targetView.setColorFilter(blendedColor, PorterDuff.Mode.SRC_IN)
    }
}
