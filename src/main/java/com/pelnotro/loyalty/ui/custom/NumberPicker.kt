/*
 * Lets the user pick a whole number with minus and plus icons or by typing, and keeps the text
 * field in step with number. Every assignment to number rewrites the field through updateText.
 * Icon clicks then notify onNumberChangeListener with fromUser true. Typing and focus changes go
 * to NumberPickerTextWatcher and NumberPickerFocusListener.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ViewNumberPickerBinding
import com.pelnotro.loyalty.R
import app.ui.view.NumberPickerFocusListener
import app.ui.view.NumberPickerTextWatcher

class NumberPicker(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    private val view = LayoutInflater.from(context).inflate(R.layout.view_number_picker, this, false)

    val binding = ViewNumberPickerBinding.bind(view)

    var disable: Boolean = false

    var number: Int = 0
        set(value) {
            field = value
            updateText()
        }

    var limit: Int = DEFAULT_LIMIT

    /**
     * This is true only while updateText sets the text, so a text watcher triggered by that
     * setText can tell that the change came from code.
     */
    var isUpdatingText = false

    var onNumberChangeListener: OnNumberChangeListener? = null

    init {
        addView(view)
        binding.minusIcon.setOnClickListener { decrement() }
        binding.plusIcon.setOnClickListener { increment() }
        binding.inputField.addTextChangedListener(NumberPickerTextWatcher(this))
        binding.inputField.onFocusChangeListener = NumberPickerFocusListener(this)
    }

    fun setInputEnabled(enabled: Boolean) {
        binding.inputField.isEnabled = enabled
    }

    fun updateText() {
        isUpdatingText = true
        binding.inputField.setText("$number")
        binding.inputField.setSelection(binding.inputField.text.length)
        isUpdatingText = false
    }

    private fun followListener() {
        onNumberChangeListener?.onNumberChanged(number, true)
    }

    /**
     * The icons keep number within 0..limit. At 0, minus does nothing, and with the default limit,
     * plus stops at 9999. Setting disable blocks both icons.
     */
    private fun decrement() {
        if (disable) return
        if (number > 0) {
            number--
            followListener()
        }
    }

    private fun increment() {
        if (disable) return
        if (number < limit) {
            number++
            followListener()
        }
    }

    interface OnNumberChangeListener {
        fun onNumberChanged(number: Int, fromUser: Boolean);
    }

    companion object {
        private const val DEFAULT_LIMIT = 9999
    }
}
