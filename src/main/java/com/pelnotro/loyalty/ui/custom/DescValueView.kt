/*
 * Inflates a row holding a description text and a value text, then applies optional text, color
 * and size from XML attributes, keeping the layout's own look for any attribute that is not set.
 * Both TextViews are looked up once and are nullable, so every later access uses a safe call.
 * After construction, the properties and setters change the same two views.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.pelnotro.loyalty.R

class DescValueView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    private val descView: TextView?
    private val valueView: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.desc_value_view, this, true)
        // findViewById yields null if the inflated layout has no view with that id.
        descView = findViewById(R.id.tv_desc)
        valueView = findViewById(R.id.tv_value)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DescValueView, 0, 0)
            typedArray.getString(R.styleable.DescValueView_descText)?.let {
                descView?.text = it
            }
            typedArray.getString(R.styleable.DescValueView_valueText)?.let {
                valueView?.text = it
            }
            // Checking hasValue first keeps the layout's color when the attribute is absent,
            // rather than forcing the fallback color.
            if(typedArray.hasValue(R.styleable.DescValueView_descTextColor)) {
                val descTextColor = typedArray.getColor(R.styleable.DescValueView_descTextColor, context.getColor(R.color.mine_shaft))
                descView?.setTextColor(descTextColor)
            }
            if(typedArray.hasValue(R.styleable.DescValueView_valueTextColor)) {
                val valueTextColor = typedArray.getColor(R.styleable.DescValueView_valueTextColor, context.getColor(R.color.mine_shaft))
                valueView?.setTextColor(valueTextColor)
            }

            if (typedArray.hasValue(R.styleable.DescValueView_descTextSize)) {
                val descTextSizeSp = typedArray.getDimension(R.styleable.DescValueView_descTextSize, 14f)
                // getDimension returns pixels that already include density and font scale, so the
                // value is set in pixels.
                descView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSizeSp)
            }
            // Uses the same pixel handling as the description size above.
            if (typedArray.hasValue(R.styleable.DescValueView_valueTextSize)) {
                val valueTextSizeSp = typedArray.getDimension(R.styleable.DescValueView_valueTextSize, 14f)
                valueView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSizeSp)
            }
            // Recycling hands the TypedArray back, so it must not be read after this line.
            typedArray.recycle()
        }
    }

    var descText: String?
        get() = descView?.text.toString()
        set(value) {
            descView?.text = value
        }

    var valueText: String?
        get() = valueView?.text.toString()
        set(value) {
            valueView?.text = value
        }

    fun setDescTextColor(color: Int) {
        descView?.setTextColor(color)
    }

    /**
     * The textSize setter treats the number as sp, unlike the XML path above, which sets pixels.
     */
    fun setDescTextSize(sizeInSp: Float) {
        descView?.textSize = sizeInSp
    }

    fun setValueTextColor(color: Int) {
        valueView?.setTextColor(color)
    }

    /**
     * Like setDescTextSize, this takes sp rather than pixels.
     */
    fun setValueTextSize(sizeInSp: Float) {
        valueView?.textSize = sizeInSp
    }

}
