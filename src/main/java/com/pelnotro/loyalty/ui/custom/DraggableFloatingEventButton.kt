/*
 * Floats a button that can be dragged around its parent and that rotates through the float icons
 * visible right now. Touch handling tells taps from drags by the system touch slop:
 * onInterceptTouchEvent takes over the gesture once movement passes the slop, and onTouchEvent
 * then moves and clamps the view. loadEvents runs at construction and from refreshIcons; it
 * snapshots the visible icons, shows or hides the view, and schedules a main-thread flip runnable
 * after switchIntervalMs when there is more than one icon. The handler is cleared on every reload
 * and on detach.
 */
package com.pelnotro.loyalty.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.MemberSession
import app.download.SessionState
import app.ui.helpers.loadImage
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.view.FloatingButtonCloseListener
import app.ui.view.FloatingButtonEventListener
import app.ui.view.FloatingButtonFlipRunnable
import com.pelnotro.loyalty.data.api.model.FloatIconListModel
import com.pelnotro.loyalty.databinding.ViewDraggableFloatingEventButtonBinding
import unnamed.FloatIconFilter
import java.util.ArrayList
import java.util.Date

class DraggableFloatingEventButton(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private var dragging = false
    private val lastTouch = PointF()
    private val downTouch = PointF()
    internal val binding =
        ViewDraggableFloatingEventButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Bound to the main looper so the flip runnable touches views on the UI thread.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Index into events of the icon on screen, reset to the first on each reload.
     */
    internal var currentIndex = INITIAL_INDEX
    val switchIntervalMs = 3000L // 3 seconds

    internal var events = arrayListOf<FloatIconListModel>()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleanup when view is detached
        handler.removeCallbacksAndMessages(null)
    }

    // Space at the bottom of the parent that the button may not be dragged into
    var bottomBoundOffset: Int = 0
    init {
        isClickable = true
        binding.ivClose.setOnClickListener(FloatingButtonCloseListener(this))
        binding.ivIcon.setOnClickListener(FloatingButtonEventListener(this))
        loadEvents()
    }

    /**
     * The down point is recorded here because, while a child handles the gesture, this view's
     * onTouchEvent never sees the down. Returning true once the total movement from the down point
     * exceeds the slop sends the child a cancel and routes the rest of the gesture to
     * onTouchEvent. With a slop of 16 px, a move of (10, 10) covers about 14 px and stays a tap.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downTouch.set(ev.rawX, ev.rawY)
                lastTouch.set(downTouch)
                // Do NOT consume, let children handle for click
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                val delta = PointF(ev.rawX - downTouch.x, ev.rawY - downTouch.y)
                val distance = delta.length()
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (distance > slop) {
                    // Only now start dragging!
                    dragging = true
                } else {
                    // If under touch slop, let child handle click
                    dragging = false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
        }
        return dragging
    }

    // Only handle drag if needed
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downTouch.set(event.rawX, event.rawY)
                lastTouch.set(downTouch)
            }
            // Moves by the change since the last event, not since the down, so each step adds only
            // the new distance. The view is kept inside the parent minus bottomBoundOffset: in a
            // 1080 x 1920 parent with an offset of 200 and a 150 x 150 view, y stays within
            // 0..1570.
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - lastTouch.x
                val deltaY = event.rawY - lastTouch.y

                val newX = x + deltaX
                val newY = y + deltaY

                val parentWidth = (parent as ViewGroup).width
                val parentHeight = (parent as ViewGroup).height - bottomBoundOffset

                // Clamp position
                x = newX.coerceIn(0f, parentWidth - width.toFloat())
                y = newY.coerceIn(0f, parentHeight - height.toFloat())

                lastTouch.set(event.rawX, event.rawY)
            }
            // Releasing within the slop of the down point counts as a click, and the up is
            // consumed either way.
            MotionEvent.ACTION_UP -> {
                val delta = PointF(event.rawX - downTouch.x, event.rawY - downTouch.y)
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (delta.length() < slop) {
                    performClick()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Rebuilds the rotation from the current float icons (after the settings are reloaded). */
    fun refreshIcons() = loadEvents()

    /**
     * The visible list is copied once at call time, so later changes to SessionState.floatIcons
     * show only after refreshIcons.
     */
    private fun loadEvents() {
        handler.removeCallbacksAndMessages(null)

        val now = Date() // Get the current time

        // Filter events that are currently visible
        val floatIconsList = SessionState.floatIcons.filter {
            FloatIconFilter.isVisible(it, now)
        }

        events = ArrayList(floatIconsList)

        currentIndex = INITIAL_INDEX

        if (events.isEmpty() || !MemberSession.state.isFloatEnabled()) {
            // Hide if no active events exist or the float icon is disabled
            setGone()
            return
        }

        showIfNotVisible()
        // Clears any rotation or fade left on the icon so the first image shows flat and opaque.
        binding.ivIcon.rotationY = 0f
        binding.ivIcon.alpha = 1f
        binding.ivIcon.loadImage(events[currentIndex].imageUrl)

        if (events.size > 1) {
            // Schedule the switch logic
            handler.postDelayed(FloatingButtonFlipRunnable(this), switchIntervalMs)
        }

    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

}
