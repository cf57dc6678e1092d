/*
 * Renders a left-rounded, right-square shape with a light fill, a white outline and a gradient
 * band that slides across it during part of each time cycle. onBoundsChange builds the path from
 * bounds inset by half the stroke width. draw computes the band position from uptime since
 * startTime. A self-rescheduling frameRunnable invalidates about sixty times a second while
 * running is true, and start, setVisible(true) and draw can begin it. stop and setVisible(false)
 * end the chain.
 */
package app.shimmer

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class ShimmerDrawableAlt : Drawable(), Animatable {
    private val rect = RectF()
    private val path = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }
    private var running = false
    private var startTime: Long = 0
    private var nextFrameTime: Long = 0
    private var alpha = 255
    private var colorFilter: ColorFilter? = null
    /**
     * The system density sets the stroke width until inflate swaps in the resources' density.
     */
    private var density = Resources.getSystem().displayMetrics.density

    init {
        strokePaint.strokeWidth = density
    }

    /**
     * An animation already running keeps its startTime unless resetTime asks for a restart. The
     * prior callback is removed before scheduling so ticks never stack.
     */
    fun startAnimation(resetTime: Boolean) {
        val currentTime = SystemClock.uptimeMillis()
        if (!running || resetTime) {
            running = true
            startTime = currentTime
        }
        invalidateSelf()
        nextFrameTime = currentTime + FRAME_DURATION
        unscheduleSelf(frameRunnable)
        scheduleSelf(frameRunnable, nextFrameTime)
    }

    override fun draw(canvas: Canvas) {
        // Before onBoundsChange the rect is empty and the drawable paints nothing.
        if (rect.isEmpty) return

        // A hidden drawable paints one frame without scheduling. A visible one begins the
        // animation if it is stopped, or reschedules when the pending frame time has passed.
        if (!isVisible) {
        } else if (!running) {
            startAnimation(false)
        } else if (nextFrameTime <= SystemClock.uptimeMillis()) {
            nextFrameTime = SystemClock.uptimeMillis() + FRAME_DURATION
            unscheduleSelf(frameRunnable)
            scheduleSelf(frameRunnable, nextFrameTime)
        }
        val localAlpha = alpha
        fillPaint.alpha = localAlpha
        fillPaint.colorFilter = colorFilter
        fillPaint.shader = null
        fillPaint.color = 0xFFE2E2E2.toInt()
        val fillPath = path
        canvas.drawPath(path, fillPaint)
        // The remainder can be negative because % follows the dividend's sign, and adding the
        // duration brings it back into range.
        var time = (SystemClock.uptimeMillis() - startTime) % ANIMATION_DURATION
        if (time < 0) time += ANIMATION_DURATION
        val t = time.toFloat() / ANIMATION_DURATION.toFloat()

        // The band shows only while t is below 0.62, which is 1302 ms of the 2100 ms cycle.
        if (t < MAX_PROGRESS) {
            // Example: t = 0 gives dx = -0.68, and t = 0.31 gives -0.68 + 0.5 × 1.78 = 0.21. On a
            // 100 px wide rect that is a shift of -68 px and then 21 px.
            val dx = -0.68f + t / MAX_PROGRESS * 1.78f
            val px = rect.width() * dx

            gradientPaint.alpha = localAlpha
            gradientPaint.colorFilter = colorFilter
            // The gradient runs from below the bottom edge to above the top, 0.8 heights beyond
            // each, so it slants. A fresh shader is needed each frame since px moves it, and the
            // stops array matches the twelve colors.
            gradientPaint.shader = LinearGradient(
                rect.left + px,
                rect.bottom + rect.height() * SHADER_DY,
                rect.right + px,
                rect.top - rect.height() * SHADER_DY,
                GRADIENT_COLORS,
                GRADIENT_STOPS,
                Shader.TileMode.CLAMP
            )
            canvas.drawPath(fillPath, gradientPaint)

            gradientPaint.shader = null
        }

        strokePaint.alpha = localAlpha
        strokePaint.colorFilter = colorFilter
        canvas.drawPath(path, strokePaint)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?) {
        super.inflate(r, parser, attrs, theme)
        density = r.displayMetrics.density
        strokePaint.strokeWidth = density
    }

    override fun isRunning(): Boolean = running

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val insetLeft = bounds.left + density / 2f
        val insetTop = bounds.top + density / 2f
        val insetRight = bounds.right - density / 2f
        val insetBottom = bounds.bottom - density / 2f
        // The stroke is centered on the path, so half its width is trimmed from each side.
        // Example: bounds 0,0,80,30 with density 3 give rect 1.5,1.5,78.5,28.5.
        rect[insetLeft, insetTop, insetRight] = insetBottom
        path.reset()
        // A radius of half the height gives a full semicircle on the left; the zero radii square
        // off the right corners.
        val radius = rect.height() / 2f
        path.addRoundRect(
            rect,
            floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius),
            Path.Direction.CW
        )
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        colorFilter = cf
        invalidateSelf()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // super's result is passed back. A visible drawable starts or resumes according to
        // restart, and a hidden one stops scheduling.
        val changed = super.setVisible(visible, restart)
        if (visible) {
            startAnimation(restart)
        } else {
            stop()
        }
        return changed
    }

    override fun start() {
        startAnimation(false)
    }

    override fun stop() {
        running = false
        nextFrameTime = 0L
        unscheduleSelf(frameRunnable)
    }

    /**
     * Clearing nextFrameTime first marks no frame pending. A stopped drawable ends the chain here,
     * and otherwise invalidates and books the next tick.
     */
    private val frameRunnable: Runnable = Runnable {
        nextFrameTime = 0
        if (!running) return@Runnable
        invalidateSelf()
        nextFrameTime = SystemClock.uptimeMillis() + FRAME_DURATION
        unscheduleSelf(frameRunnable)
        scheduleSelf(frameRunnable, nextFrameTime)
    }

    companion object {
        private val GRADIENT_COLORS = intArrayOf(
            0x00c4c4c4,
            0x00c4c4c4,
            0x78ffffff,
            0xf5ffffff.toInt(),
            0xaaffffff.toInt(),
            0x00c4c4c4,
            0x00c4c4c4,
            0x78ffffff,
            0xf5ffffff.toInt(),
            0xaaffffff.toInt(),
            0x00c4c4c4,
            0x00c4c4c4
        )
        private val GRADIENT_STOPS = floatArrayOf(
            0f, 0.12f,
            0.16f, 0.19999999f, 0.24f,
            0.28f, 0.285f,
            0.365f, 0.445f, 0.525f,
            0.605f, 1f
        )
        private const val ANIMATION_DURATION = 2100L
        private const val MAX_PROGRESS = 0.62f
        private const val SHADER_DY = 0.8f
        /**
         * 1000 / 60 in Long arithmetic is 16 ms.
         */
        private val FRAME_DURATION = 1000L / 60L
    }
}
