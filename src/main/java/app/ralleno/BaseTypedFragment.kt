package app.ralleno

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.base.ShareBaseFragment
import app.ui.helpers.setupRecyclerView
import app.viewmodel.ShareViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.button.MaterialButton

/**
 * Base of the pages of the e-shop redeem screen (ElvaToRedeemFragment): each page is opened with
 * the list type in its "type" argument (an ElvaToRedeemListType value), shows two toggle buttons
 * for its two lists, and loads its list when first shown and when selected again.
 */
abstract class BaseTypedFragment(@LayoutRes contentLayout: Int) : ShareBaseFragment(contentLayout) {

    /** The list type the page was opened with; null when none was passed. */
    val listType: String?
        get() = arguments?.getString("type")

    @JvmName("shareViewModelOf")
    fun getShareViewModel(): ShareViewModel = shareViewModel

    /** Requests the page's list again; by default the same as loadData. */
    open fun refresh() {
        loadData()
    }

    /** Requests the page's list. */
    open fun loadData() {}

    /** Called by the redeem screen when this page becomes the selected tab. */
    open fun onPageSelected() {
        refresh()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun setupRecyclerView(recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        recyclerView.setupRecyclerView(adapter)
    }

    /**
     * The list type's button when the page was opened with one, else defaultButton. resolver maps
     * the list type to its button.
     */
    fun resolveTypedButton(defaultButton: MaterialButton, resolver: (String) -> MaterialButton?): MaterialButton =
        listType?.let(resolver) ?: defaultButton

    /**
     * Makes first and second a pair of toggles with checked one on. Clicking a button checks it,
     * unchecks the other and runs its action, also when it was checked already (the code list's
     * first button then opens its sort sheet).
     */
    fun setupToggleButtons(
        first: MaterialButton,
        second: MaterialButton,
        checked: MaterialButton,
        onFirst: () -> Any?,
        onSecond: () -> Any?
    ) {
        first.isCheckable = true
        second.isCheckable = true
        first.isChecked = checked == first
        second.isChecked = checked == second
        listOf(first to onFirst, second to onSecond).forEach { (button, action) ->
            button.setOnClickListener {
                // A checkable MaterialButton toggles itself on click, so both states are set back.
                first.isChecked = button == first
                second.isChecked = button == second
                action()
            }
        }
    }
}
