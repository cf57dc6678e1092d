/*
 * A search toolbar whose clear button, cancel button and text watcher are wired in init to helpers
 * that hold the binding or this view. Callers add the search action through
 * setOnEditorActionListener, open the keyboard with requestFocusAndShowKeyboard and prefill the
 * query with setQueryText.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.callbacks.SearchToolbarCallback
import com.pelnotro.loyalty.databinding.ViewShopEasySearchToolbarBinding
import app.ui.helpers.setOnClickAction
import listeners.ShopEasySearchClearClickListener
import app.belnoto.SearchTextWatcher
import app.toolbar.ToolbarView

class ElvaToSearchToolbarView(
    context: Context,
    attrs: AttributeSet?
) : ToolbarView(context, attrs, 0) {

    val binding = ViewShopEasySearchToolbarBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        binding.ivClear.setOnClickAction(
            ShopEasySearchClearClickListener(binding)
        )
        binding.btnCancel.setOnClickAction(
            SearchToolbarCallback(1, this)
        )
        binding.etSearch.addTextChangedListener(
            SearchTextWatcher(1, this)
        )
    }

    /** Calls [onSearch] with the typed text when the keyboard's search (or done) action is pressed. */
    fun setOnEditorActionListener(onSearch: (String) -> Unit) {
        binding.etSearch.setOnEditorActionListener { textView, actionId, _ ->
            val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
            if (isSearch) onSearch(textView.text.toString())
            // Returning true only for search or done consumes those actions; any other action is
            // left to the default handling.
            isSearch
        }
    }

    /** Focuses the search field and opens the soft keyboard on it. */
    fun requestFocusAndShowKeyboard() {
        binding.etSearch.requestFocus()
        // The keyboard request is posted to the field's queue instead of running at once, and it
        // is skipped if no InputMethodManager is returned.
        binding.etSearch.post {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun setQueryText(query: String) {
        // Skipping equal text avoids firing the text watcher and resetting the cursor.
        if (binding.etSearch.text.toString() != query) {
            binding.etSearch.setText(query)
        }
    }
}
