package listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.helpers.hideKeyboard
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToSearchToolbarView

/**
 * The search box's keyboard action: on search (or done) the keyboard closes and the typed text
 * goes to [onQuery].
 */
class SearchEditorActionListener(
    val toolbarView: ElvaToSearchToolbarView,
    val onQuery: (String?) -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false
        toolbarView.binding.etSearch.hideKeyboard()
        onQuery(toolbarView.binding.etSearch.text?.toString())
        return true
    }
}
