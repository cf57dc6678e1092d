/*
 * Shows the empty-cart screen: a toolbar with back and search buttons and a product list from the
 * search view model. Products are requested once in onCreate. onViewCreated builds the cart-count,
 * product-action and request helpers into a HelperManager, and displayData hands it to the list
 * through ProductListListener. Before onViewCreated has stored the helpers, the listener receives
 * null.
 */
package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import base.ShopEasyGenericFragment
import app.ui.callbacks.FragmentEventHandler
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import app.cart.checkout.ProductActionController
import app.cart.checkout.StartRequestBinder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView
import com.pelnotro.loyalty.databinding.FragmentShopEasyEmptyCartBinding
import app.productlist.ProductListListener
import app.sorting.ProductViewModel as ShopEasySearchViewModel
import app.ui.helpers.viewBinding

class ElvaToEmptyCartFragment : ShopEasyGenericFragment(R.layout.fragment_shop_easy_empty_cart) {

    val viewModel by viewModels<ShopEasySearchViewModel>()

    val binding by viewBinding(FragmentShopEasyEmptyCartBinding::bind)

    /**
     * Null until onViewCreated runs, then replaced each time the view is created again.
     */
    private var updateJob: HelperManager? = null

    /**
     * Built for each view from that view's helpers, so a recreated view does not act through the
     * old view's toolbar.
     */
    private val productListAdapter get() =
        ProductListListener(updateJob)

    override fun displayData() {
        val toolbar = binding.viewAppToolbar
        // Clearing first keeps repeated calls from stacking duplicate buttons.
        toolbar.clearButtons()
        toolbar.showBackButton()
        toolbar.addButton(toolbar.binding.layoutButtons, mapOf(ToolbarType.ElvaTo.Search to toolbar.onSearchClick))

        // Each call takes a fresh listener, so the list gets whichever HelperManager updateJob
        // holds at that moment.
        ElvaToProductListView.configure(binding.viewEveryoneIsBuying.productView, productListAdapter, 20, 14)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded in onCreate rather than with the view, so a view rebuilt for the same fragment
        // instance does not reload.
        viewModel.loadProducts()
    }

    override fun setupObservers() {
        viewModel.productsState.observe(viewLifecycleOwner, ::handleFailedResource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.viewAppToolbar
        val productActionController = StartRequestBinder(this, FragmentEventHandler(this, 2))
        val cartCountController = CartCountController(this, toolbar)
        // The local names are crossed with the types: requestBinder holds the
        // ProductActionController and productActionController holds the StartRequestBinder;
        // HelperManager takes them by position.
        val requestBinder = ProductActionController(this, cartCountController, null)
        updateJob = HelperManager(requestBinder, productActionController, cartCountController, null)
    }

    override fun showBottomNavigation(): Boolean = false
}
