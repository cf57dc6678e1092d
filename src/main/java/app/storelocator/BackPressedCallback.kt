package app.storelocator

import androidx.activity.OnBackPressedCallback

/**
 * Back press on the store search tab: closes the search box, then lets the back press go on to
 * the screen below.
 */
class BackPressedCallback(private val fragment: SearchTabFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.binding.viewExpandableSearch.collapse()
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
