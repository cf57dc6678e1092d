/*
 * Fills its bounds in white below a curved top edge. The curve is a cubic Bézier from the left
 * edge to the right edge at a quarter of the height. Its control points sit at 25% and 75% of the
 * width and 7.5% above the top, so the curve bulges upward. For a 1000×400 view the ends lie at
 * y=100 and the control points at y=−30, which puts the midpoint at y=2.5.
 */
package com.pelnotro.loyalty.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class ArcWithRectangleView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * A single shared paint, so every shape drawn here is solid white.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val path = Path()

    /**
     * Fractions of width and height rather than pixels. The getters below scale them on each call,
     * so the curve follows size changes.
     */
    private val controlPointLeft = PointF(0.25f, -0.075f)
    private val controlPointRight = PointF(0.75f, -0.075f)

    private val controlPointLeftX: Float
        get() = width * controlPointLeft.x

    private val controlPointLeftY: Float
        get() = height * controlPointLeft.y

    private val controlPointRightX: Float
        get() = width * controlPointRight.x

    private val controlPointRightY: Float
        get() = height * controlPointRight.y

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        with(path) {
            // Cleared on every draw, because the path is rebuilt from the current width and
            // height.
            reset()

            moveTo(
                0f,
                height * 0.25f
            )

            cubicTo(
                controlPointLeftX,
                controlPointLeftY,
                controlPointRightX,
                controlPointRightY,
                width.toFloat(),
                height * 0.25f
            )

            lineTo(
                width.toFloat(),
                height.toFloat()
            )

            // These two lines close the shape down the right side and along the bottom, so
            // everything under the curve is filled.
            lineTo(
                0f,
                height.toFloat()
            )

            close()
        }

        canvas.drawPath(path, paint)
    }

    fun bezierX(x: Float): Float {
        val t = x / (height * 0.25f)
        val mt = 1 - t

        val result = (mt * mt * mt * 0) +
                (3 * mt * mt * t * controlPointLeftX) +
                (3 * mt * t * t * controlPointRightX) +
                (t * t * t * width)

        return result * 2
    }
}
