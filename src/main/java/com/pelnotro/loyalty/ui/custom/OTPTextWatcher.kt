package com.pelnotro.loyalty.ui.custom

import android.text.Editable
import android.text.TextWatcher

/**
 * Mirrors the typed pin into the digit boxes and reports the pin once all six digits are in.
 */
class OTPTextWatcher(private val input: OTPVerificationInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        input.setEditText(text)
        if (text.length == 6) {
            input.onFinishInputListener?.onInputFinished(text)
        }
    }
}
