/*
 * Gives the search field of an ExpandableSearchView focus and then asks the input method to show
 * the keyboard for it.
 */
package app.ui.view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.pelnotro.loyalty.ui.custom.ExpandableSearchView

class SearchFocusRunnable(
    val searchView: ExpandableSearchView,
) : Runnable {
    override fun run() {
        searchView.binding.svEtSearch.requestFocus()
        val systemService = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE)
        val imm = systemService as InputMethodManager
        // Focus is requested first because the input method shows input for the focused view;
        // SHOW_IMPLICIT leaves the choice to the system.
        imm.showSoftInput(searchView.binding.svEtSearch, InputMethodManager.SHOW_IMPLICIT)
    }
}
