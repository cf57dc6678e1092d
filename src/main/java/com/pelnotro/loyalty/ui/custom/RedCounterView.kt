/*
 * A numeric counter with minus and plus buttons beside an editable field. Button steps and typing
 * both end as text in the field. A text watcher then reports getCount() to countListener after
 * each change, so listeners see button steps and typed input alike. Button steps stay within
 * 0..maxCount.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.view.RedCounterTextWatcher
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewRedCounterBinding

class RedCounterView : RelativeLayout {
    val binding: ViewRedCounterBinding
    var maxCount: Int = 1
    var countListener: ((Int?) -> Any?)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_red_counter, this, false)
        addView(view)
        binding = ViewRedCounterBinding.bind(view)
        // Caps typed text at maxCount; it comes first, so the listener below reads the capped text.
        binding.editText.addTextChangedListener(RedCounterTextWatcher(this))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the setText calls in adjustCount, so button
                // presses reach the listener too.
                countListener?.invoke(getCount())
            }
        })

        binding.btnMinus.setOnClickListener { adjustCount(-1) }
        binding.btnPlus.setOnClickListener { adjustCount(1) }
    }

    fun adjustCount(amount: Int) {
        with(binding) {
            val currentCount = editText.text?.toString()?.toIntOrNull()
            val newValue: Int?

            if (currentCount == null) {
                editText.setText("1")  // start value or reset
            } else {
                val currentInt = editText.text?.toString()?.toIntOrNull()
                newValue = currentInt?.let { it + amount }
                // Steps outside 0..maxCount are ignored. With maxCount 3, plus at 3 leaves 3, and
                // minus at 0 leaves 0.
                if (newValue != null && newValue in 0..maxCount) {
                    editText.setText("${(currentInt?.let { it + amount })}")
                }
            }
        }
    }

    fun getCount(): Int {
        with(binding) {
            // Empty or non-numeric text counts as 0.
            val editText = editText.text?.toString() ?: return 0
            return editText.toIntOrNull() ?: 0
        }
    }
}
