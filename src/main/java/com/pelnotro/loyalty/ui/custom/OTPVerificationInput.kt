/*
 * Shows a six-digit code as six boxes that mirror the text of a single input field, etPin, whose
 * changes go to OTPTextWatcher. setEditText fills the boxes and tints the next box to be filled.
 * getText reads the full code from etPin, and the first box starts out highlighted.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelnotro.loyalty.databinding.ViewOtpBinding
import com.pelnotro.loyalty.R

class OTPVerificationInput(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {

    private val view = LayoutInflater.from(context)
        .inflate(R.layout.view_otp, this, false)

    private val binding = ViewOtpBinding.bind(view)

    var onFinishInputListener: OnFinishInputListener? = null

    init {
        addView(view)
        binding.digit1.backgroundTintList =
            ColorStateList.valueOf(context.getColor(R.color.circle_k_red))
        binding.etPin.requestFocus()

        binding.etPin.addTextChangedListener(OTPTextWatcher(this))
    }

    /**
     * Box i shows character i or stays empty, and only the box at index text.length gets the red
     * tint. For "12", boxes 1 and 2 show 1 and 2, and box 3 is red. With six or more characters no
     * box is red, and characters past the sixth are not shown.
     */
    fun setEditText(text: String) {
        val arrayOfEt = listOf(
            binding.digit1,
            binding.digit2,
            binding.digit3,
            binding.digit4,
            binding.digit5,
            binding.digit6,
        )
        for (i in 0..5) {
            if (text.length == i) {
                arrayOfEt[i].backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.circle_k_red))
            } else {
                arrayOfEt[i].backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.text_color))
            }

            if (text.length > i) {
                arrayOfEt[i].setText(text[i].toString())
            } else {
                arrayOfEt[i].setText("")
            }
        }
    }

    fun setOnFinishInputCallBack(listener: OnFinishInputListener) {
        onFinishInputListener = listener
    }

    fun getText(): String {
        return binding.etPin.text.toString()
    }

    interface OnFinishInputListener {
        fun onInputFinished(text: String)
    }
}
