/*
 * Restyles a check-digit field when its focus changes. Gaining focus applies
 * OctopusCheckDigitForm's error style to the layout with the digit underline. Losing focus hands
 * off to the owning form.
 */
package app.download

import android.view.View
import com.google.android.material.textfield.TextInputLayout

internal class FocusUnderlineListener(
    private val owner: OctopusCheckDigitForm,
    private val underline: View,
    private val digitUnderline: View,
    private val textInputLayout: TextInputLayout,
    private val hideOnBlur: Boolean
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            with(OctopusCheckDigitForm) { textInputLayout.applyErrorStyle(digitUnderline) }
            return
        }
        owner.onCheckDigitFocusChanged(digitUnderline, textInputLayout, hideOnBlur)
    }
}
