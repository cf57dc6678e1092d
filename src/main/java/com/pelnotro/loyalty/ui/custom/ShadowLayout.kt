/*
 * Draws drop shadows, then an optional filled, possibly rounded rectangle, behind a FrameLayout's
 * children. Shadow specs are collected once in init from two sets of XML attributes plus an
 * optional preset. The runtime setters change only the background colour, alpha and corner radius,
 * then invalidate. For each shadow, onDraw expands and shifts the padded content rectangle and
 * draws the shadow in its own layer. If a background colour is set, it cuts the content area out
 * of that layer. It then paints the background and lets FrameLayout draw.
 */
package com.pelnotro.loyalty.ui.custom

import com.pelnotro.loyalty.R
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt

/**
 * A [FrameLayout] that draws one or more drop shadows and an optional
 * rounded background layer behind its children.
 */
class ShadowLayout constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /* ── Shadow specification ───────────────────────────────────────── */

    private val shadows = mutableListOf<ShadowSpec>()

    /**  paints ──────────────────────────────────────────────────── */

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**  paths ────────────────────────────────────────────────────── */

    private val shadowPath = Path()
    private val backgroundPath = Path()

    /** rects ───────────────────────────────────────────────────── */

    private val shadowRect = RectF()
    private val backgroundRect = RectF()

    /** Background layer drawn over the shadows */
    private var backgroundAlpha: Float = 1f
    private var cornerRadius: Float = 0f
    /**
     * 0 equals Color.TRANSPARENT, which turns off both the background fill and the shadow cutout.
     */
    private var backgroundColor: Int = 0

    init {
        // ViewGroups skip onDraw by default, and this turns it back on.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null) // needed for BlurMaskFilter

        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ShadowLayout,
                0, 0
            )
            try {
                /* base radius */
                cornerRadius =
                    ta.getDimension(R.styleable.ShadowLayout_slCornerRadius, 0f)

                /* Background layer */
                backgroundColor = ta.getColor(R.styleable.ShadowLayout_slBackgroundColor, 0)
                // A fraction in 0..1, scaled to 0..255 in onDraw.
                backgroundAlpha =
                    ta.getFloat(R.styleable.ShadowLayout_slBackgroundAlpha, 1f)

                /* ----- first shadow ----- */
                val x1 = ta.getDimension(R.styleable.ShadowLayout_slShadowOffsetX, 0f)
                val y1 = ta.getDimension(R.styleable.ShadowLayout_slShadowOffsetY, 0f)
                val b1 = ta.getDimension(R.styleable.ShadowLayout_slShadowBlur, 0f)
                val s1 = ta.getDimension(R.styleable.ShadowLayout_slShadowSpread, 0f)
                val c1 = ta.getColor(R.styleable.ShadowLayout_slShadowColor, Color.BLACK)
                val a1 = ta.getFloat(R.styleable.ShadowLayout_slShadowAlpha, 0.2f)
                // A shadow is added only when it has blur or an offset. Spread alone, such as
                // spread 4 with no blur and zero offsets, adds nothing.
                if (b1 > 0f || x1 != 0f || y1 != 0f) {
                    shadows += ShadowSpec(x1, y1, b1, s1, c1, a1)
                }

                /* ----- second shadow ----- */
                val x2 = ta.getDimension(R.styleable.ShadowLayout_slShadow2OffsetX, 0f)
                val y2 = ta.getDimension(R.styleable.ShadowLayout_slShadow2OffsetY, 0f)
                val b2 = ta.getDimension(R.styleable.ShadowLayout_slShadow2Blur, 0f)
                val s2 = ta.getDimension(R.styleable.ShadowLayout_slShadow2Spread, 0f)
                val c2 = ta.getColor(R.styleable.ShadowLayout_slShadow2Color, Color.BLACK)
                // Same rule as the first shadow, with a lighter default alpha of 0.1.
                val a2 = ta.getFloat(R.styleable.ShadowLayout_slShadow2Alpha, 0.1f)
                if (b2 > 0f || x2 != 0f || y2 != 0f) {
                    shadows += ShadowSpec(x2, y2, b2, s2, c2, a2)
                }



                /* ----- presets ----- */

                when (ta.getInt(R.styleable.ShadowLayout_slShadowStyle, -1)) {
                    // Presets are added after any attribute shadows, and their numbers are used as
                    // pixels with no density scaling.
                    0 -> shadows += ShadowSpec(
                        0f, 4f, 8f, 0f,
                        Color.BLACK, 0.15f
                    )

                    1 -> {
                        // The level scales offset and blur, so the default level 4 gives offsetY 2
                        // px and blur 8 px.
                        val lvl = ta.getInt(R.styleable.ShadowLayout_slShadowLevel, 4)
                        shadows += ShadowSpec(
                            0f,
                            lvl * 0.5f,
                            lvl * 2f,
                            0f,
                            Color.BLACK,
                            0.2f
                        )
                    }
                }
            } finally {
                ta.recycle()
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        // 1) Multiple shadows
        if (shadows.isNotEmpty()) {
            // Shadows and background follow the padded content area, so the padding is where a
            // shadow can show beyond it.
            val contentRect = RectF(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat()
            )

            for (spec in shadows) {
                // a) outer rect
                val spreadPx = spec.spread
                // For example, with content left and top at 16, spread 2 and offsetY 4, the shadow
                // rect has left 14 and top 18.
                val left = contentRect.left - spreadPx + spec.offsetX
                val top = contentRect.top - spreadPx + spec.offsetY
                val right = contentRect.right + spreadPx + spec.offsetX
                val bottom = contentRect.bottom + spreadPx + spec.offsetY

                shadowRect.set(left, top, right, bottom)

                // b) paint
                shadowPaint.apply {
                    color = spec.color
                    // Setting alpha after color replaces the colour's own alpha, so spec alpha 0.2
                    // gives 51.
                    alpha = (255 * spec.alpha).toInt()
                    style = Paint.Style.FILL
                    maskFilter = if (spec.blur > 0f)
                        BlurMaskFilter(spec.blur, BlurMaskFilter.Blur.NORMAL)
                    else null
                }

                // c) path
                shadowPath.reset()
                if (cornerRadius > 0f)
                    shadowPath.addRoundRect(shadowRect, cornerRadius, cornerRadius, Path.Direction.CW)
                else
                    shadowPath.addRect(shadowRect, Path.Direction.CW)

                // d) draw
                val layer = canvas.saveLayer(null as RectF?, null)
                canvas.drawPath(shadowPath, shadowPaint)

                if (backgroundColor != Color.TRANSPARENT) {
                    // Removes the shadow under the unshifted content rect, so only the part
                    // reaching past the content edges remains under the background.
                    shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    shadowPaint.alpha = 255
                    shadowPaint.maskFilter = null
                    val cutout = Path()
                    if (cornerRadius > 0f)
                        cutout.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW)
                    else
                        cutout.addRect(contentRect, Path.Direction.CW)
                    canvas.drawPath(cutout, shadowPaint)
                    // Reset so the next shadow draws normally. Alpha and mask filter are set again
                    // at the top of the loop.
                    shadowPaint.xfermode = null
                }

                canvas.restoreToCount(layer)

            }
        }

        // 2) NON-transparent background
        if (backgroundColor != Color.TRANSPARENT) {
            val bgRect = RectF(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat()
            )
            backgroundRect.set(bgRect)

            backgroundPaint.apply {
                color = backgroundColor
                // As with the shadows, this replaces the colour's alpha, so 0.5 gives 127.
                alpha = (255 * backgroundAlpha).toInt()
                style = Paint.Style.FILL
            }

            backgroundPath.reset()
            if (cornerRadius > 0f)
                backgroundPath.addRoundRect(backgroundRect, cornerRadius, cornerRadius, Path.Direction.CW)
            else
                backgroundPath.addRect(backgroundRect, Path.Direction.CW)

            canvas.drawPath(backgroundPath, backgroundPaint)
        }

        // Children are drawn after onDraw, so the shadows and background stay behind them.
        super.onDraw(canvas)
    }


    /* ── Public runtime setters ─────────────────────────────────────── */

    fun setBackgroundAlpha(alpha: Float) {
        // Clamped, so 1.5 becomes 1 and the paint alpha stays within 0..255.
        backgroundAlpha = alpha.coerceIn(0f, 1f)
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        // With 0 or less, onDraw uses square corners.
        cornerRadius = radius
        invalidate()
    }

    fun setShadowBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        invalidate()
    }

    /* ── Data class ─────────────────────────────────────────────────── */

    data class ShadowSpec(
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
        val blur: Float = 0f,
        val spread: Float = 0f,
        @ColorInt val color: Int = Color.BLACK,
        val alpha: Float = 1f,
    ) {
        /**
         * Lists all six fields under its own label instead of the data class's name.
         */
        override fun toString(): String =
            "FigmaShadow(offsetX=$offsetX, offsetY=$offsetY, blur=$blur, spread=$spread," +
                    " color=$color, alpha=$alpha)"
    }
}
