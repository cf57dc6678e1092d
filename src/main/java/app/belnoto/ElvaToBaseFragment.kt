/*
 * Base for cart-style fragments. Subclasses supply the toolbar, action button, a CartViewModel and
 * the change, refresh and submit hooks, and this class wires the shared product adapter, observers
 * and item callbacks to them. onViewCreated builds a fresh HelperManager for each new view.
 * onSetupViews observes with viewLifecycleOwner, so it has to run after the view exists. Row
 * events for quantity, check, swipe and removal go to getViewModel(), and its LiveData updates
 * flow back into the adapter, the action button or refreshContent.
 */
package app.belnoto

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.ShareBaseFragment
import app.cart.checkout.StartRequestBinder
import app.download.NavigationManager
import cart.CartViewModel
import app.cart.checkout.HelperManager
import app.cart2.ElvaToCartProductSectionAdapter
import app.ralleno.ElvaToCartCountViewModel
import app.sorting.ElvaToProductViewModel
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.helpers.setupRecyclerView
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartToolbar
import com.google.android.material.button.MaterialButton
import listeners.CartItemQuantityCallback
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

abstract class ElvaToBaseFragment(@LayoutRes layoutRes: Int) : ShareBaseFragment(layoutRes), CartItemQuantityCallback {

    abstract fun getCartToolbar(): ElvaToCartToolbar
    abstract fun getActionButton(): MaterialButton
    abstract fun getViewModel(): CartViewModel
    abstract fun handleItemChange(itemId: Int?, itemCode: String?, quantity: Int?)
    abstract fun refreshContent()
    abstract fun submitInput()

    /**
     * Built on first access with this fragment as its callback, so row events land in the
     * overrides below; as a lazy fragment property the same adapter outlives view recreation.
     */
    internal val productAdapter by lazy { ElvaToCartProductSectionAdapter(this) }
    /**
     * Null until onViewCreated, and callers use ?. on it, so a favourite toggle arriving earlier
     * is dropped.
     */
    var listHelper: HelperManager? = null

    /**
     * Scoped to this fragment, while checkoutViewModel is shared across the activity, so
     * refreshing it here reaches every observer in that activity.
     */
    val cartViewModel by viewModels<ElvaToProductViewModel>()
    val checkoutViewModel by activityViewModels<ElvaToCartCountViewModel>()

    /**
     * The activity handles the response and, on success, refreshes the shared view model with
     * false. On FAILURE retry is also called on the subclass view model, and that still happens
     * when mainActivity is null and nothing else ran.
     */
    fun handleProductActionResult(resources: Resources<*>) {
        mainActivity?.handleRestfulAPIResponse(
            resources,
            onSuccess = { checkoutViewModel.refresh(false) }
        )
        if (resources.status == Status.FAILURE) {
            getViewModel().retry()
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        // Every recycler set up here gets the one productAdapter instance.
        val adapter = productAdapter
        val spacing = EdgeSpacingItemDecoration.SpacingBuilder(requireContext(), 12)
        recyclerView.setupRecyclerView(adapter, decoration = listOf(EdgeSpacingItemDecoration(spacing)))
    }

    override fun onInitialize() {
        getCartToolbar().onSelectAllListener = { getViewModel().toggleSelectAll() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built with this view, as its helpers observe the view lifecycle. It is replaced each
        // time the view is recreated.
        listHelper = HelperManager(null, StartRequestBinder(this) { refreshContent() }, null, null)
    }

    /**
     * The section id is forwarded in the itemCode slot of handleItemChange, and the non-null
     * quantity widens to Int?.
     */
    override fun onQuantityChanged(cartItemId: Int?, sectionId: String?, quantity: Int) {
        handleItemChange(cartItemId, sectionId, quantity)
    }

    override fun onFavoriteToggled(productGroupId: Int?, favourite: Boolean) {
        // A null productGroupId does nothing.
        productGroupId?.let { listHelper?.setFavourite(it, favourite) }
    }

    override fun onRemoveRequested(cartItemId: Int?) {
        getViewModel().removeItem(cartItemId)
    }

    override fun onDetailClick(sectionId: String?, productId: Int, productGroupId: Int?) {
        // Without a productGroupId no navigation happens, even though productId is always present.
        productGroupId?.let { NavigationManager.toElvaToProductDetail(it, productId) }
    }

    override fun onSwipeStateChanged(cartItemId: Int?, sectionId: String?, swiped: Boolean) {
        getViewModel().setRevealed(sectionId, cartItemId, swiped)
    }

    override fun onCheckedChanged(cartItemId: Int?, sectionId: String?, checked: Boolean) {
        getViewModel().setChecked(sectionId, cartItemId, checked)
    }

    override fun onSetupViews() {
        super.onSetupViews()
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again for a recreated view instead of piling up.
        with(getViewModel()) {
            // addToCartWithPriceResult comes from the fragment's own cartViewModel property, not
            // from the with receiver.
            cartViewModel.addToCartWithPriceResult.observe(viewLifecycleOwner) { handleProductActionResult(it) }
            products.observe(viewLifecycleOwner) { productAdapter.setProducts(it, false) }
            sections.observe(viewLifecycleOwner) { productAdapter.setList(it) }
            updates.observe(viewLifecycleOwner) { refreshContent() }
            // The action button is enabled or disabled only by canProceed, with no other checks
            // here.
            canProceed.observe(viewLifecycleOwner) { getActionButton().isEnabled = it }
        }
    }

    // While an input field is being edited with the keyboard open, closes the keyboard
    // and commits the field; otherwise submits directly.
    fun hideKeyboardOrSubmit() {
        val focus = requireActivity().currentFocus
        if (focus is EditText && KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(focus.windowToken, 0)
            focus.onEditorAction(EditorInfo.IME_ACTION_DONE)
            // Returning here means that tap does not call submitInput, so a second tap is needed
            // to submit.
            getViewModel().initialized = true
            return
        }
        submitInput()
    }
}
