/*
 * Shows a category's product groups for this screen, with the bottom bar hidden and a sorting
 * button in the header. The binding setup wires the toolbar, the category selector and the product
 * list. The controllers built in onViewCreated are grouped into one HelperManager.
 * filterAndSortProducts reads the current sorting from that manager, filters the cached category
 * response by the view model's categoryId, and publishes the sorted list to the view model's
 * sortedProducts.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import categoryviews.CategorySelectedListener
import categoryviews.ProductsObserver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.databinding.FragmentElvaToCategoryProductsBinding
import factories.ProductListListenerFactory
import app.ralleno.CategoryProductsIdCallback
import app.ralleno.HelperClearHandler
import app.ralleno.SortingChangeHandler
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import app.cart.checkout.ProductActionController
import app.cart.checkout.SortingController
import app.cart.checkout.StartRequestBinder
import observers.SelectedCategoryObserver
import app.factory.ProductSortingOptions as SortingOptions
import app.productlist.ProductListListener
import app.sorting.EffectiveDateComparator
import app.sorting.OrderNoSalesComparator
import app.sorting.PriceAscComparator
import app.sorting.PriceDescComparator
import sorting.ShopEasyCategoryProductsViewModel
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class ElvaToCategoryProductsFragment :
    BaseFragment(R.layout.fragment_shop_easy_category_products) {

    val viewModel by viewModels<ShopEasyCategoryProductsViewModel>()

    /**
     * This is a getter, so each access calls the factory again and builds a fresh listener rather
     * than reusing one instance.
     */
    private val productListListener: ProductListListener get() = ProductListListenerFactory(this, 2)()

    val binding by viewBindingOf(FragmentElvaToCategoryProductsBinding::bind)

    /**
     * Assigned in onViewCreated; reading it earlier, for example from filterAndSortProducts,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var helperManager: HelperManager

    override fun shouldShowBottomBar() = false

    override fun onBindActivity() {
        with(binding) {
            viewAppToolbar.showEndButtons()
            viewSingleSelectCategory.addItemSpacing(12)
            viewSingleSelectCategory.setOnItemSelectedListener(
                CategorySelectedListener(this@ElvaToCategoryProductsFragment, 1)
            )

            viewProductList.attachAdapter(productListListener, 16, 6)
        }
    }

    override fun onInitialize() {
        binding.layoutHeader.sortingButton.setOnClickAction(HelperClearHandler(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.viewAppToolbar
        val startRequestBinder = StartRequestBinder(this, CategoryProductsIdCallback(this))
        val sortingController = SortingController(this, SortingOptions(), SortingChangeHandler(this))
        val cartCountController = CartCountController(this, toolbar)
        // The same cartCountController instance is passed here and to HelperManager, so both hold
        // one shared controller for the toolbar count.
        val productActionController = ProductActionController(this, cartCountController, null)
        helperManager = HelperManager(
            productActionController,
            startRequestBinder,
            cartCountController,
            sortingController
        )
    }

    override fun onSetupViews() {
        viewModel.products.observe(viewLifecycleOwner, ProductsObserver(this, 1))
        viewModel.selectedCategory.observe(viewLifecycleOwner, SelectedCategoryObserver(1, this))
    }

    // Keeps the product groups of the selected category (-1 means all categories) and applies the chosen sorting.
    fun filterAndSortProducts() {
        // If there is no sorting helper, or it returns no current sorting, the method does nothing
        // and sortedProducts keeps its previous value.
        val sorting = helperManager.sortingHelper?.currentSorting()
        val viewModel = viewModel
        if (sorting != null) {
            val repository = viewModel.repository
            val categoryId = viewModel.categoryId
            val groups: List<ElvaToProductGroup>? =
                if (categoryId != null && categoryId != -1) {
                    repository.categoryCache.response?.productGroup?.filter {
                        it.productCategoryIds?.contains(categoryId) == true
                    }
                } else {
                    repository.categoryCache.response?.productGroup
                }
            // A missing cached response or group list still publishes an empty list, which clears
            // earlier results.
            val list = groups ?: emptyList()
            // Any sorting value other than these four leaves the groups in the order the cache
            // holds them.
            val sorted = when (sorting) {
                ElvaToSorting.SearchResult.NewestProduct -> list.sortedWith(EffectiveDateComparator())
                ElvaToSorting.SearchResult.BestSelling -> list.sortedWith(OrderNoSalesComparator())
                ElvaToSorting.SearchResult.PriceAsc -> list.sortedWith(PriceAscComparator())
                ElvaToSorting.SearchResult.PriceDesc -> list.sortedWith(PriceDescComparator())
                else -> list
            }
            viewModel.sortedProducts.value = sorted
        }
    }
}
