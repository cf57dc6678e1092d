package app.ui.helpers

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

/**
 * When focus leaves, checks the password in [layout] against [regex]; a failure shows
 * [errorMessageId] in [errorText] (see [validateRegex]), a pass hides it.
 */
class PasswordFormatFocusListener(
    val errorMessageId: Int,
    val errorText: TextView,
    val layout: TextInputLayout,
    val contextLayout: TextInputLayout,
    val regex: Regex
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            layout.validateRegex(regex, errorMessageId, true, errorText)
        }
    }
}
