/*
 * Applies each frame of a ValueAnimator to one of two targets chosen by mode. Mode 0 treats the
 * value as an Int colour for a HomeQuickAccessDialog's root background. Any other mode treats it
 * as a Float alpha for a DimmedDialogFragment's backdrop.
 */
package app.callbacks

import android.animation.ValueAnimator
import app.base.DimmedDialogFragment
import android.view.View

/** The blurred backdrop DimmedDialogFragment draws onto the activity content, if any. */
private val DimmedDialogFragment.dimView: View? get() = backgroundView.findViewWithTag("Blurry")

class AnimationUpdateListener(val mode: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(mode) {
            0 -> {
                val f = target as HomeQuickAccessDialog
                // The colour is stored before it is applied, so lastBackgroundColor holds the last
                // frame's value even if the animation is cancelled midway.
                f.lastBackgroundColor = animator.animatedValue as Int
                f.binding.root.setBackgroundColor(f.lastBackgroundColor)
            }
            else -> {
                val f = target as DimmedDialogFragment
                // When no view tagged as the backdrop exists, the ?. call skips the frame.
                f.dimView?.alpha = animator.animatedValue as Float
            }
        }
    }
}
