/*
 * Drives a drag-to-reveal gesture that moves view left within a translationX range of minus
 * getMaxTranslation to 0. onTouchEvent follows the finger once it passes touch slop. On release it
 * settles open or closed through animateSwipe. Each animation frame is applied by
 * SwipeUpdateListener. About 100 ms after an animation ends, a coroutine on the main thread
 * compares pendingSwipe with swiped and reports any change through callback.
 */
package app.download

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import app.elvato.listeners.ElvaToCartProductHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * The open position is parent.width minus endOffset: a parent 1080 px wide with endOffset 200
 * slides the view to -880.
 */
class SwipeHelper(context: Context, val view: View, val parent: View, private val endOffset: Int) {

    private var swiping = false
    private var downX = 0f
    private var lastX = 0f
    /**
     * Open or closed target of the latest animation, cleared once the end handler has consumed it.
     */
    private var pendingSwipe: Boolean? = null
    private var animating = false
    var swiped = false
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var callback: ElvaToCartProductHolder? = null
    var enabled = true

    private val animator = ValueAnimator().apply {
        duration = 200
        interpolator = DecelerateInterpolator()
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    fun animateSwipe(targetX: Float) {
        animating = true
        pendingSwipe = targetX != 0f
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise report the interrupted animation's state.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()
        // Starting from the current translation lets an interrupted animation continue without a
        // jump.
        animator.setFloatValues(view.translationX, targetX)
        animator.addUpdateListener(SwipeUpdateListener(this))
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                scope.launch {
                    // If another animation starts during this delay, animating is true again and
                    // nothing is reported.
                    delay(100)
                    // Notify the listener only when the swiped state actually changes
                    pendingSwipe?.let {
                        if (animating)
                            pendingSwipe = it
                        else {
                            pendingSwipe = null
                            // Reports only on a real change, so settling open twice notifies once.
                            if (swiped != it) {
                                swiped = it
                                callback?.productView?.apply {
                                    product?.let {
                                        cartProductActionListener?.onSwipeStateChanged(
                                            it.cartItemId, it.sectionId, swiped
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Clamped at 0 so a parent narrower than endOffset, or not yet laid out, gives an empty range
     * instead of an inverted one.
     */
    fun getMaxTranslation() = max(0f, (parent.width - endOffset).toFloat())

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Screen coordinates keep the finger deltas unaffected by the view's own
                // translation.
                downX = event.rawX
                lastX = downX
                swiping = false
                // Recycles any tracker left over from a gesture that ended without UP or CANCEL.
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val dx = event.rawX - lastX
                val totalDx = event.rawX - downX
                // The slop test uses total distance since DOWN. Because lastX is not advanced
                // before swiping starts, the first swiping move applies all movement since DOWN.
                if (!swiping && abs(totalDx) > touchSlop) {
                    swiping = true
                    // Stops the parent from taking over the gesture, for example to scroll
                    // vertically.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                if (swiping) {
                    val maxTranslation = getMaxTranslation()
                    // With a maximum of 880, translation -870 and dx -30 give -900, clamped to
                    // -880. A rightward drag stops at 0.
                    val newTranslation = (view.translationX + dx).coerceIn(-maxTranslation, 0f)
                    view.translationX = newTranslation
                    lastX = event.rawX
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (swiping) {
                    velocityTracker?.apply {
                        addMovement(event)
                        // Units of 1000 give velocity in pixels per second.
                        computeCurrentVelocity(1000)
                    }
                    val xVelocity = velocityTracker?.xVelocity ?: 0f
                    velocityTracker?.recycle()
                    velocityTracker = null

                    val progress = abs(view.translationX) / getMaxTranslation()
                    val fling = abs(xVelocity) > 1000 // px/sec
                    // A fast leftward fling opens and a fast rightward fling closes. Otherwise
                    // distance decides: -500 of 880 gives progress 0.57, so the view opens.
                    val shouldSwipe = if (fling) xVelocity < 0 else progress > 0.5f

                    animateSwipe(if (shouldSwipe) -getMaxTranslation() else 0f)
                    swiping = false
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
        }
        // DOWN, moves under slop and plain taps are left unconsumed for other handlers.
        return false
    }
}
