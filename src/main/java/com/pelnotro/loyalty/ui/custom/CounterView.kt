/*
 * Provides a plus/minus quantity stepper whose text field takes no keyboard input because its key
 * listener is cleared. The value changes through the buttons, the count setter or other code. The
 * buttons reach changeCount through listener objects that receive this view, and an input filter
 * built from minValue, maxValue and maxReachedListener bounds the field.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.download.NumberRangeFilter
import app.ui.view.CounterDecrementClickListener
import app.ui.view.CounterIncrementClickListener
import app.ui.view.CounterTextWatcher
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewCounterBinding

class CounterView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val minValue: Int = 1
    var maxValue: Int = 1

    private var strokeColor: Int? = null

    var afterTextChanged: ((Int) -> Unit)?
        get() = afterTextChangedListener
        set(value) {
            afterTextChangedListener = value
        }

    var changeListening: Boolean = false
    private var afterTextChangedListener: ((Int) -> Unit)? = null

    var maxReachedListener: (() -> Any?)? = null
    var minReachedListener: (() -> Any?)? = null

    val binding = ViewCounterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CounterView)
            strokeColor = a.getColor(R.styleable.CounterView_counterStrokeColor, Color.parseColor("#D8D8D8"))
            a.recycle()
        }
        strokeColor?.let {
            binding.root.setStrokeColor(ColorStateList.valueOf(it))
        }
        applyInputFilter()
        binding.etQuantity.addTextChangedListener(CounterTextWatcher(this))
        binding.etQuantity.keyListener = null

        binding.ivMinus.setOnClickListener(CounterDecrementClickListener(this))
        binding.ivPlus.setOnClickListener(CounterIncrementClickListener(this))
    }

    /**
     * Adds value to the parsed count and writes the result back only if it stays within
     * minValue..maxValue. With maxValue 5, 4 + 1 gives 5, while 5 + 1 calls maxReachedListener and
     * leaves the text. A result below minValue, or text that does not parse, changes nothing.
     */
    fun changeCount(value: Int) {
        val count = binding.etQuantity.text?.toString()?.toIntOrNull()

        count?.let {
            if (it + value in minValue..maxValue) {
                binding.etQuantity.setText((it + value).toString())
            } else if (it + value > maxValue) {
                maxReachedListener?.invoke()
            }
        }
    }

    /**
     * The filter receives the numbers and listener as they are at call time, so call this again
     * after changing maxValue or maxReachedListener. Init runs it with maxValue 1 and no listener.
     */
    fun applyInputFilter() {
        binding.etQuantity.filters = arrayOf(NumberRangeFilter(minValue, maxValue, maxReachedListener?.let { listener -> { listener() } }))
    }

    /**
     * Reads 1 when the field is empty or not a number.
     */
    var count: Int
        get() = binding.etQuantity.text?.toString()?.toIntOrNull() ?: 1
        set(value) {
            binding.etQuantity.setText(value.toString())
        }

}
