/*
 * Draws a pill-like shape, rounded on the left and square on the right, as a flat fill with a
 * white stroke. A diagonal gradient band sweeps across it on a repeating time cycle. Bounds set
 * the shape through onBoundsChange, and draw paints from elapsed uptime. Frames are driven by
 * frameRunnable rescheduling itself through scheduleSelf, which start, setVisible and draw itself
 * can begin. stop clears running and the pending frame, while alpha and the color filter apply to
 * all three paints on each draw.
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

class ShimmerDrawable : Drawable(), Animatable {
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
     * This starts as the system density; inflate replaces it with the inflating resources'
     * density, which also sets the stroke width.
     */
    private var density = Resources.getSystem().displayMetrics.density

    init {
        strokePaint.strokeWidth = density
    }

    /**
     * While running, startTime is kept unless resetTime is true, so the sweep stays in phase.
     * Unscheduling first leaves one pending frame at most.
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
        // rect stays empty until onBoundsChange, so nothing draws before bounds exist.
        if (rect.isEmpty) {
            return
        }

        // If visible and stopped, drawing starts the animation; an overdue frame gets a new one
        // scheduled. When hidden it paints one still frame and schedules nothing.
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
        fillPaint.color = 0xFFCAC19A.toInt()

        canvas.drawPath(path, fillPaint)
        // Kotlin's % keeps the dividend's sign, so the check folds a negative remainder into 0
        // until 2100.
        var time = (SystemClock.uptimeMillis() - startTime) % ANIMATION_DURATION
        if (time < 0) {
            time += ANIMATION_DURATION
        }
        val t = time.toFloat() / ANIMATION_DURATION.toFloat()
        // The sweep fills the first 62% of each cycle, 1302 of 2100 ms; the last 798 ms show only
        // fill and stroke.
        if (t < MAX_PROGRESS) {
            // dx runs from -0.68 at t = 0 to about 1.10 as t nears 0.62. On a 200 px rect that
            // shifts the gradient from -136 px to 220 px.
            val dx = -0.68f + t / MAX_PROGRESS * 1.78f
            val px = rect.width() * dx

            gradientPaint.alpha = localAlpha
            gradientPaint.colorFilter = colorFilter

            // The ends sit 0.8 rect heights below the bottom and above the top, making the band
            // diagonal. The shader is rebuilt each frame because px changes, and the twelve colors
            // pair with twelve stops.
            gradientPaint.shader = LinearGradient(
                rect.left + px,
                rect.bottom + rect.height() * SHADER_DY,
                rect.right + px,
                rect.top - rect.height() * SHADER_DY,
                GRADIENT_COLORS,
                GRADIENT_STOPS,
                Shader.TileMode.CLAMP
            )

            canvas.drawPath(path, gradientPaint)

            gradientPaint.shader = null
        }

        strokePaint.alpha = localAlpha
        strokePaint.colorFilter = colorFilter
        canvas.drawPath(path, strokePaint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun inflate(
        r: Resources,
        parser: XmlPullParser,
        attrs: AttributeSet,
        themeId: Resources.Theme?
    ) {
        super.inflate(r, parser, attrs, themeId)

        density = r.displayMetrics.density
        strokePaint.strokeWidth = density
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)

        // Insetting by half the stroke width keeps the centered stroke inside bounds. Example:
        // bounds 0,0,100,40 at density 2 give rect 1,1,99,39 and radius 19.
        val left = r.left + density / 2.0f
        val top = r.top + density / 2.0f
        val right = r.right - density / 2.0f
        val bottom = r.bottom - density / 2.0f

        rect[left, top, right] = bottom

        path.reset()
        val cornerRadius = rect.height() / 2.0f
        path.addRoundRect(
            rect, floatArrayOf(
                cornerRadius, cornerRadius,  // top left
                0f, 0f,  // top right
                0f, 0f,  // bottom right
                cornerRadius, cornerRadius // bottom left
            ), Path.Direction.CW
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

    override fun setVisible(
        visible: Boolean,
        restart: Boolean
    ): Boolean {
        // This returns super's changed flag. Showing starts or resumes according to restart, and
        // hiding stops.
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
     * Each tick clears nextFrameTime; while running it invalidates and schedules the next tick one
     * frame later.
     */
    private val frameRunnable: Runnable = Runnable {
        nextFrameTime = 0
        if (!running) {
            return@Runnable
        }

        invalidateSelf()
        nextFrameTime = SystemClock.uptimeMillis() + FRAME_DURATION

        unscheduleSelf(frameRunnable)
        scheduleSelf(frameRunnable, nextFrameTime)
    }

    companion object {
        private val GRADIENT_COLORS = intArrayOf(
            0x00c4c4c4,
            0x00c4c4c4,
            0x78ffffff.toInt(),
            0xf5ffffff.toInt(),
            0xaaffffff.toInt(),
            0x00c4c4c4,
            0x00c4c4c4,
            0x78ffffff.toInt(),
            0xf5ffffff.toInt(),
            0xaaffffff.toInt(),
            0x00c4c4c4,
            0x00c4c4c4
        )
        private val GRADIENT_STOPS = floatArrayOf(
            0.0f, 0.12f,
            0.16f, 0.19999999f, 0.24f,
            0.28f, 0.285f,
            0.365f, 0.445f, 0.525f,
            0.605f, 1.0f
        )
        private const val ANIMATION_DURATION: Long = 2100

        private const val MAX_PROGRESS: Float = 0.62f

        private const val SHADER_DY: Float = 0.8f

        /**
         * Integer division gives 16 ms per frame.
         */
        private const val FRAME_DURATION: Long = (1000 / 60).toLong()
    }
}
