/*
 * Draws a filled disc, a full ring track and a progress arc that starts at the top. All three use
 * the rectangle computed in onSizeChanged, inset by half the stroke width so strokes stay inside
 * the view. configure sets colors and stroke width. animateTo hands a target angle to
 * CircleProgressAnimation, and currentAngle is the sweep that onDraw draws.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.helpers.logJson
import app.ui.view.CircleProgressAnimation
import kotlin.math.pow
import kotlin.math.sqrt

class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    var rectF = RectF()

    val fillPaint = createPaint().apply { style = Paint.Style.FILL }
    val trackPaint = createPaint()
    val progressPaint = createPaint()

    var currentAngle = 0f
    var strokeWidth = 20f

    var viewWidth = 0
    var viewHeight = 0

    fun configure(backgroundColor: Int, trackColor: Int, progressColor: Int, strokeWidth: Float) {
        fillPaint.color = backgroundColor
        trackPaint.color = trackColor
        progressPaint.color = progressColor
        // rectF is rebuilt only in onSizeChanged. A new stroke width should be set before layout,
        // or the inset will not match it.
        this.strokeWidth = strokeWidth
        fillPaint.strokeWidth = strokeWidth
        trackPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        postInvalidate()
    }

    val rectFHeight: Float
        get() {
            return rectF.height()
        }

    val squareWidth: Int
        get() {
            // The side of a square that fits inside the ring's inner circle: diameter divided by
            // √2. For a width of 300 and a stroke of 20: (300 − 40) / 1.414 ≈ 183.8, truncated to
            // 183.
            return sqrt((width - 2 * strokeWidth).toDouble().pow(2.0) / 2).toInt()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        logJson("rectF.centerX() : ${rectF.centerX()} , rectF.centerY() : ${rectF.centerY()} , rectF.width() :${rectF.width()} ", this)

        val paint = createPaint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        // Draw the circular progress bar
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width()/2,fillPaint)

        // 270° is the top of the circle. A 360° sweep draws the whole track.
        canvas.drawArc(rectF, 270f, 360f, false, trackPaint)

        canvas.drawArc(rectF, 270f, currentAngle, false, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        rectF = RectF(
            strokeWidth / 2,
            strokeWidth / 2,
            viewWidth - strokeWidth / 2,
            viewHeight - strokeWidth / 2
        )
    }

    companion object {

        fun CircleProgressView.animateTo(progress: Float) {
            // The sweep is negative, so the arc grows counterclockwise. For example, progress 0.25
            // targets −90°, from the top to the left side.
            val animation = CircleProgressAnimation(this, -progress * 360f)
            animation.apply {
                duration = 2 * 1000L // Duration in milliseconds
                // Restarts the arc from empty on every call, including when an animation is
                // already running.
                this@animateTo.currentAngle = 0f
                startAnimation(this)
            }
        }

        /**
         * Returns a stroke paint with a width of 20, anti-aliasing and square caps. The progress
         * and track paints keep these defaults until configure changes their width.
         */
        fun createPaint(): Paint {
            return Paint().apply {
                isAntiAlias = true
                strokeWidth = 20f
                strokeCap = Paint.Cap.SQUARE
                style = Paint.Style.STROKE
            }
        }

    }

}
