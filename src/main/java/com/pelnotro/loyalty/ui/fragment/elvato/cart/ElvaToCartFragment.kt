/*
 * Runs the cart screen: it loads the cart when the view is created and rebuilds the product list
 * from each loaded response. Quantity edits are sent to the server as add or remove requests, and
 * the new quantity is also stored in the view model. Submitting first checks that the checked
 * products share a store. If they do, the checked items are requested through removeHelper, and
 * removeObservable passes that result to ElvaToCartHandler. onResume saves the window's soft input
 * mode and onPause puts it back.
 */
package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import app.belnoto.ElvaToBaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartToolbar
import com.google.android.material.button.MaterialButton
import com.pelnotro.loyalty.databinding.FragmentShopEasyProductCartBinding
import app.ui.dialog.AppDialogLauncher
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import androidx.lifecycle.Observer
import app.belnoto.ElvaToCartHandler
import cart.CartViewModel
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import cart.ShopCartViewModel
import kotlin.math.abs

internal class ElvaToCartFragment : ElvaToBaseFragment(R.layout.fragment_shop_easy_product_cart) {

    private val binding by viewBindingOf(FragmentShopEasyProductCartBinding::bind)

    override fun getActionButton(): MaterialButton = binding.btnAction

    override fun getCartToolbar(): ElvaToCartToolbar = binding.viewCartToolbar

    private val viewModel: ShopCartViewModel by viewModels()

    override fun getViewModel(): CartViewModel = viewModel

    private val commonStoreDialog by lazy {
        AppDialogLauncher(childFragmentManager)
    }

    /**
     * Set in onResume and restored in onPause; while it is null, onPause neither restores a mode
     * nor hides the keyboard.
     */
    private var savedSoftInputMode: Int? = null

    override fun onBindActivity() {
        with(binding) {
            setupRecyclerView(rvSections)
        }
    }

    override fun onInitialize() {
        super.onInitialize()

        with(binding) {
            // Select-all only toggles state in the view model; the list follows whatever the view
            // model then publishes.
            viewCartToolbar.onSelectAllListener = { viewModel.toggleSelectAll() }

            btnAction.setOnClickAction(::submitInput)
        }
    }

    override fun onPause() {
        super.onPause()

        savedSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
            hideKeyboard()
        }
    }

    override fun onResume() {
        super.onResume()

        savedSoftInputMode = activity?.window?.attributes?.softInputMode

        // Below API 30 the IME insets are not delivered, so let the window resize instead
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asked once per view creation with an empty id list and false, unlike submitInput, which
        // passes the checked ids and true to removeHelper.
        viewModel.cartHelper.startGetElvaToProductCart(emptyList(), false)
    }

    override fun onSetupViews() {
        super.onSetupViews()

        with(viewModel) {
            // A loaded cart rebuilds the products and sections.
            cartObservable.observe(viewLifecycleOwner) { resources ->
                mainActivity?.handleRestfulAPIResponse(resources) {
                    viewModel.updateCart(requireContext(), resources.response)
                }
            }

            // The cart reloaded for the checked products opens the checkout.
            removeObservable.observe(viewLifecycleOwner, Observer(ElvaToCartHandler(this@ElvaToCartFragment)))

            // Add results from the shared cartViewModel and action results share one handler.
            cartViewModel.addToCartResult.observe(viewLifecycleOwner) {
                handleProductActionResult(it)
            }

            actionObservable.observe(viewLifecycleOwner) { handleProductActionResult(it) }
        }
    }

    override fun handleItemChange(productId: Int?, code: String?, quantity: Int?) {
        // Only the difference from the current quantity is sent: with 3 in the cart, asking for 5
        // adds 2, asking for 1 removes 2, and asking for 3 sends nothing.
        val productDto = viewModel.findProductByCartItemId(productId)
        if (code != null && productDto != null && quantity != null) {
            val newQuantity = quantity - productDto.state.quantity
            if (newQuantity > 0) {
                // An increase is sent only when the product has a price.
                productDto.info.price?.let {
                    cartViewModel.addToCart(productDto.productId, newQuantity, null)
                }
            } else if (newQuantity < 0) {
                viewModel.cartHelper.startRemoveProductFromCart(
                    ElvaToRemoveCartItemRequest(productDto.productId, abs(newQuantity), false)
                )
            }
            // Runs whenever the code, product and quantity are all present, even when no request
            // was sent.
            viewModel.setQuantity(code, quantity, productDto.cartItemId)
        }
    }

    /** A loaded cart rebuilds the products and sections. */
    fun handleCheckoutResponse(resources: Resources<ElvaToShoppingCartResponse>) {
        // Same update as the cartObservable observer, but without the handleRestfulAPIResponse
        // wrapper.
        viewModel.updateCart(requireContext(), resources.response)
    }

    override fun refreshContent() {
        // The toolbar reminder takes the total quantity from the view model.
        binding.viewCartToolbar.showNormalProductReminder(viewModel.getTotalQuantity())
    }

    fun getCartItemIds(): IntArray {
        // Checked products without a cart item id are dropped.
        return viewModel.getCheckedProducts().mapNotNull { it.cartItemId }.toIntArray()
    }

    override fun submitInput() {
        // Each checked product is matched by id to an in-stock entry of the loaded cart. Products
        // with no match or no store list are skipped.
        val allStores = viewModel.products.value
            ?.filter { product -> product.state.isChecked }
            ?.mapNotNull { product ->
                viewModel.cartObservable.value?.response?.inStock
                    ?.firstOrNull { item -> item?.product?.id == product.productId }
                    ?.product?.stores
            }

        // All checked products must share at least one store that has them in stock
        val hasCommonStores =
            allStores.isNullOrEmpty() || allStores.reduce { acc, ids ->
                acc.intersect(ids.toSet()).toList()
            }.isNotEmpty()

        when {
            !hasCommonStores -> {
                commonStoreDialog.showConversionConfirm(
                    requireContext(), viewLifecycleOwner,
                    getString(R.string.shop_easy_cart_no_common_store)
                )
            }

            else -> viewModel.removeHelper.startGetElvaToProductCart(getCartItemIds().toList(), true)
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

    /**
     * From API 30 the keyboard height is added to the bottom inset. Below API 30 this is 0,
     * because onResume switches the window to resize mode instead.
     */
    override fun additionalBottomInset(insets: WindowInsetsCompat): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            0
        }
    }
}
