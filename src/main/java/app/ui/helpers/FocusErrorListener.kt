package app.ui.helpers

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/** When focus leaves, shows [errorMessageId] on [layout] if its field is empty, else clears the error. */
class FocusErrorListener(
    val layout: TextInputLayout,
    val contextLayout: TextInputLayout,
    val errorMessageId: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            layout.validateNotEmpty(errorMessageId)
        }
    }
}
