/*
 * On every animation frame, moves the step two progress bar by setting its vertical bias inside a
 * ConstraintLayout to the animator's current Float value.
 */
package app.citi

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment

// Applies the animated value to the layout params of the step two progress bar
class StepTwoAnimationListener(
    animator: ValueAnimator,
    private val fragment: CitiPointConversionStepTwoFragment,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Any exception, such as a failed cast of the layout params or of the animated value, is
        // caught and dropped, and that frame is skipped.
        runCatching {
            animation.animatedFraction

            fragment.binding.progressBar.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.verticalBias = animation.animatedValue as Float
                // Assigning layoutParams back makes the view lay itself out again with the new
                // bias.
                layoutParams = params
            }
        }
    }
}
