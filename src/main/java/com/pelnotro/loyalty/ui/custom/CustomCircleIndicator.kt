/*
 * Draws a row of circle indicators on top of BaseIndicator, filling the selected one and outlining
 * the rest. setItemCount changes how many circles there are and asks for a new measure, while
 * setSelectedIndex only redraws. onMeasure sizes the view to exactly fit the row from itemSize and
 * itemMargin.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.pelnotro.loyalty.R
import com.youth.banner.indicator.BaseIndicator

class CustomCircleIndicator(context: Context, attrs: AttributeSet?) : BaseIndicator(context, attrs) {

    private var selectedColor = Color.parseColor("#CF4F24")
    private var unselectedColor = Color.parseColor("#CF4F24")
    var strokeWidth = 4f
    var itemSize = 24f
    var itemMargin = 16f
    private var itemCount = 0
    private var selectedIndex = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Both colors take the single styled attribute, so the filled and outlined circles share one
     * color.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleIndicator)
            val color = typedArray.getColor(R.styleable.CustomCircleIndicator_circleIndicatorColor, Color.parseColor("#CF4F24"))
            try {
                selectedColor = color
                unselectedColor = color
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            typedArray.recycle()
        }
    }

    /**
     * Circles are centered left to right starting at itemSize / 2, so with itemSize 24 and
     * itemMargin 16 the centers fall at 12, 52 and 92. The outline radius subtracts strokeWidth so
     * that the stroke, which straddles its path, stays inside itemSize: (24 - 4) / 2 = 10,
     * reaching out to 12.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var startX = itemSize / 2
        val centerY = height / 2f

        for (i in 0 until itemCount) {
            // Draw filled circle for selected
            paint.color = if (i == selectedIndex) selectedColor else Color.TRANSPARENT
            canvas.drawCircle(startX, centerY, itemSize / 2, paint)

            // Draw stroke for unselected
            if (i != selectedIndex) {
                paint.color = unselectedColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                canvas.drawCircle(startX, centerY, (itemSize - strokeWidth) / 2, paint)
                // Reset to fill so the next circle's fill pass is not drawn as a stroke.
                paint.style = Paint.Style.FILL
            }

            startX += (itemSize + itemMargin).toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is itemCount circles plus the gaps between them: 3 items give 3 * 24 + 2 * 16 =
        // 104 px. The spec arguments are not consulted.
        val width = (itemCount * itemSize + (itemCount - 1) * itemMargin).toInt()
        val height = itemSize.toInt()
        setMeasuredDimension(width, height)
    }

    fun setItemCount(count: Int) {
        itemCount = count
        requestLayout()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }
}
