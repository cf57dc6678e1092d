package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class AutoSizeTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * This is read at construction and is the upper bound for growing, so auto-sizing never goes
     * above the size set in XML.
     */
    val initialTextSize = this.textSize

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Measure text width and shrink or grow the text size to fit it
        val availableWidth = measuredWidth - paddingLeft - paddingRight
        var desiredTextSize = textSize

        if (paint.measureText(text.toString()) > availableWidth) {
            // Stops at a minimal size so that text which can never fit does not loop forever
            while (paint.measureText(text.toString()) > availableWidth && desiredTextSize > 0.5f) {
                desiredTextSize -= 0.5f
                paint.textSize = desiredTextSize
            }
        } else {
            // Grows in 0.5 px steps until the text overflows or reaches the initial size, then
            // steps back once. Example: starting at 18 with fit at 18.5 but not 19, the loop stops
            // at 19 and 18.5 is used.
            while (paint.measureText(text.toString()) <= availableWidth && desiredTextSize < initialTextSize) {
                desiredTextSize += 0.5f
                paint.textSize = desiredTextSize
            }
            desiredTextSize -= 0.5f
        }

        // Set the desired text size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, desiredTextSize)
    }

}
