package app.ui.helpers

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/**
 * When focus leaves, checks [layout] against [regex] as [validateRegex] does: with [callOnly] an
 * empty field fails, without it an empty field passes.
 */
class RegexFocusListener(
    val layout: TextInputLayout,
    val callOnly: Boolean,
    val regex: Regex,
    val contextLayout: TextInputLayout,
    val errorMessageId: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            layout.validateRegex(regex, errorMessageId, callOnly)
        }
    }
}
