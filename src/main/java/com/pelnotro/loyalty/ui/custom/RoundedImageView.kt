/*
 * Clips an image view to a rectangle whose four corners each have their own radius, read from XML
 * in init. The clipping mode is chosen there. When all radii match, the view outline does the
 * clipping. When they differ, the view uses a software layer, and draw and dispatchDraw clip the
 * canvas to clipPath, which onSizeChanged rebuilds for each new size.
 */
package com.pelnotro.loyalty.ui.custom

import com.pelnotro.loyalty.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

// Image view whose corners can each be rounded with their own radius.
class RoundedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    internal var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private val clipPath: Path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.RoundedImageView,
                0,
                0
            )
            topLeftRadius =
                typedArray.getDimension(R.styleable.RoundedImageView_rivTopLeftRadius, 0f)
            topRightRadius =
                typedArray.getDimension(R.styleable.RoundedImageView_rivTopRightRadius, 0f)
            bottomLeftRadius =
                typedArray.getDimension(R.styleable.RoundedImageView_rivBottomLeftRadius, 0f)
            bottomRightRadius =
                typedArray.getDimension(R.styleable.RoundedImageView_rivBottomRightRadius, 0f)
            val cornerRadius =
                typedArray.getDimension(R.styleable.RoundedImageView_rivCornerRadius, 0f)
            // A positive uniform radius overrides all four corner values. For example,
            // rivCornerRadius 8 with rivTopLeftRadius 4 gives 8 on every corner.
            if (cornerRadius > 0f) {
                topLeftRadius = cornerRadius
                topRightRadius = cornerRadius
                bottomLeftRadius = cornerRadius
                bottomRightRadius = cornerRadius
            }
            typedArray.recycle()
        }
        // With all four radii at 0, the outline branch runs with radius 0, which is a plain
        // rectangle.
        if (topLeftRadius != topRightRadius || topRightRadius != bottomLeftRadius ||
            bottomLeftRadius != bottomRightRadius
        ) {
            setLayerType(LAYER_TYPE_SOFTWARE, paint)
        } else {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Uses topLeftRadius because all four radii are equal in this branch.
                    outline.setRoundRect(0, 0, view.width, view.height, topLeftRadius)
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With no rounding, nothing is clipped.
        if (topLeftRadius == 0f && topRightRadius == 0f &&
            bottomLeftRadius == 0f && bottomRightRadius == 0f
        ) {
            super.dispatchDraw(canvas)
            return
        }
        // Equal radii with outline clipping on need no path clip for the children.
        if (topLeftRadius == topRightRadius && topRightRadius == bottomLeftRadius &&
            bottomLeftRadius == bottomRightRadius && clipToOutline
        ) {
            // outline clipping already applied
            super.dispatchDraw(canvas)
            return
        }
        val checkpoint = canvas.save()
        canvas.clipPath(clipPath)
        // restoreToCount runs in finally, so the clip is undone even if drawing throws.
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun draw(canvas: Canvas) {
        // Unlike dispatchDraw, this clips to the path whenever any radius is nonzero, including
        // the equal-radii case.
        if (topLeftRadius == 0f && topRightRadius == 0f &&
            bottomLeftRadius == 0f && bottomRightRadius == 0f
        ) {
            super.draw(canvas)
            return
        }
        val checkpoint = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // For a zero or negative size, the path stays empty after the reset.
        if (w <= 0 || h <= 0) return
        val rect = RectF(
            0f, 0f,
            w.toFloat(), h.toFloat()
        )
        // Start top-left, clockwise
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        // addRoundRect takes an x,y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so equal pairs give circular corners.
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
    }
}
