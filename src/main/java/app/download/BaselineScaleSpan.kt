/*
 * Scales a span's text size by scale and shifts its baseline by half the change in ascent plus
 * descent, so the scaled glyphs stay vertically centred where the original-size glyphs were.
 */
package app.download

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.roundToInt

class BaselineScaleSpan(val scale: Float) : MetricAffectingSpan() {
    fun applyScale(paint: TextPaint): Unit =
        paint.fontMetrics.run {
            paint.textSize *= scale
            // The outer fontMetrics was read before textSize changed; e.g. -20+5=-15 doubled to
            // -30 gives (-15+30)/2, rounded to 8.
            paint.baselineShift += ((ascent + descent - paint.fontMetrics.run { ascent + descent }) / 2)
                .roundToInt()
        }

    override fun updateDrawState(textPaint: TextPaint) {
        applyScale(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyScale(textPaint)
    }
} // BaselineScaleSpan
