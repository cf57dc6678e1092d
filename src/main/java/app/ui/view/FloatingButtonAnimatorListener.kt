/*
 * When an animation ends, loads the image of the button's current event into imgEvent and starts
 * the given AnimatorSet; currentIndex must be a valid index into events.
 */
package app.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.ui.custom.DraggableFloatingEventButton

class FloatingButtonAnimatorListener(
    private val button: DraggableFloatingEventButton,
    private val set: AnimatorSet,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        button.binding.imgEvent.loadImage(
            button.events[button.currentIndex].imageUrl,
        )
        set.start()
    }
}
