/*
 * When a field loses focus, sets or clears the error on the password layout. If the password and
 * confirmation texts differ, it shows the repeat-password message. Otherwise it shows the given
 * message id unless the password matches the regex, which clears the error. Nothing happens while
 * focus is gained or when the password layout has no EditText.
 */
package app.ui.helpers

import android.text.Editable
import android.view.View
import com.pelnotro.loyalty.R
import com.google.android.material.textfield.TextInputLayout

class PasswordConfirmFocusListener(
    val passwordLayout: TextInputLayout,
    val confirmLayout: TextInputLayout,
    val contextLayout: TextInputLayout,
    val validator: Regex,
    val errorMessageId: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            passwordLayout.editText?.let { editText1 ->
                if (editText1.text.toString() != confirmLayout.editText?.text.toString()) {
                    passwordLayout.error = contextLayout.context.getText(R.string.registration_error_confirm_password_repeat)
                } else {
                    val text: Editable? = passwordLayout.editText?.text
                    passwordLayout.error = when {
                        text == null -> contextLayout.context.getText(errorMessageId)
                        // Regex.matches needs the whole text to match; for example, [0-9]+ accepts
                        // 123 but rejects 12a.
                        validator.matches(text) -> null
                        else -> contextLayout.context.getText(errorMessageId)
                    }
                }
            }
        }
    }
}
