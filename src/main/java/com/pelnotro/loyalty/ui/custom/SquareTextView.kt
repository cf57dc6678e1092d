/*
 * Keeps the text view square by measuring it normally, then measuring again with both sides fixed
 * at the larger measured dimension.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class SquareTextView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet,
) : AppCompatTextView(
    context, attr, 0
) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a first pass of 120 by 48 gives a 120 by 120 view.
        val size = maxOf(measuredWidth, measuredHeight)
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        )
    }
}
