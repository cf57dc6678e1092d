/*
 * Shows a search icon that expands into a search box with a text field and a cancel icon, then
 * collapses back. Click and editor listeners are wired in onAttachedToWindow, which also hides the
 * box and copies the view's ConstraintLayout params. Both collapse and onDetachedFromWindow
 * restore that copy, hide the keyboard and show the icon again. Callers register
 * setOnSearchActionListener for the search key and setOnCancelListener for the cancel icon, and
 * expanded tracks which state is on screen.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.databinding.ViewExpandableSearchBinding

class ExpandableSearchView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val binding = ViewExpandableSearchBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Both callbacks are nullable. When they are unset, a search key press is still consumed and
     * cancel still collapses the view.
     */
    private var onSearchActionListener: ((String) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    internal var expanded: Boolean = false
    private var savedLayoutParams: ConstraintLayout.LayoutParams? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.searchIcon.setOnClickListener {
            expanded = true
            binding.searchIcon.visibility = View.GONE
            binding.searchBox.visibility = View.VISIBLE
            binding.keyword.requestFocus()
        }
        binding.cancelIcon.setOnClickListener {
            collapse()
            onCancelListener?.invoke()
        }
        // Only the IME search action is handled. Returning true consumes it, and false passes
        // other actions such as done or next to default handling.
        binding.keyword.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchActionListener?.invoke(textView.text.toString())
                true
            } else {
                false
            }
        }
        // The box is hidden on every attach, so the view starts collapsed in step with expanded,
        // which is false until the icon is tapped.
        binding.searchBox.visibility = View.GONE
        // Save current layout params so they can be restored on collapse
        savedLayoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            ConstraintLayout.LayoutParams(lp)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reset to the collapsed state and restore the saved layout params
        expanded = false
        binding.searchIcon.visibility = View.VISIBLE
        binding.searchBox.visibility = View.GONE
        savedLayoutParams?.let {
            layoutParams = ConstraintLayout.LayoutParams(it)
        }
        hideKeyboard()
    }

    /**
     * This does nothing unless the view is expanded, so repeated calls leave the layout alone. A
     * fresh copy of the params is applied, so the saved instance is never handed to the layout.
     */
    fun collapse() {
        if (expanded) {
            expanded = false
            hideKeyboard()
            binding.searchIcon.visibility = View.VISIBLE
            binding.searchBox.visibility = View.GONE
            savedLayoutParams?.let {
                layoutParams = ConstraintLayout.LayoutParams(it)
            }
        }
    }

    private fun hideKeyboard() {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(binding.keyword.windowToken, 0)
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancelListener = listener
    }

    fun getOnCancelListener(): (() -> Unit)? = onCancelListener

    fun setOnSearchActionListener(listener: (String) -> Unit) {
        onSearchActionListener = listener
    }
}
