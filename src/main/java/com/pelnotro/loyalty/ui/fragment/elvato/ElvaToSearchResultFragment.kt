/*
 * Shows product search results with a category filter and a sort control. onInitialize builds the
 * start-request, sorting, cart-count and product-action controllers into one HelperManager. It
 * then wires the toolbar search field, the category selector and two product lists. onSetupViews
 * attaches the sort button and the view-model observers. applySorting combines the view model's
 * loaded groups and category id with the controller's current sort choice, and publishes the
 * result back to the view model.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import app.productlist.ProductListListener
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import callbacks.SearchSuggestionObserver
import callbacks.SortingButtonAction
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import app.cart.checkout.ProductActionController
import app.cart.checkout.SortingController as SearchResultSortingController
import app.cart.checkout.StartRequestBinder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.databinding.FragmentElvaToSearchResultBinding
import com.pelnotro.loyalty.ui.custom.SingleSelectHorizontalView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView
import handlers.ProductClickObserver
import handlers.ProductListListenerProvider
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBinding
import listeners.SearchEditorActionListener
import app.elvato.mapping.OrderNoComparator as ProductGroupComparator
import elvato.CartCountObserver
import elvato.CategoriesObserver
import app.ralleno.CategoryFilterHandler
import app.ralleno.SearchQueryListener
import elvato.ElvaToResultCallback
import app.ralleno.ElvaToSortingListener
import app.factory.ProductSortingOptions as SortingDataHolder
import viewmodel.CategoryViewModel
import app.sorting.EffectiveDateComparator as NewestProductComparator
import app.sorting.PriceAscComparator
import app.sorting.PriceDescComparator
import viewmodel.SharedViewModel
import viewmodel.ShopEasySearchResultViewModel

class ElvaToSearchResultFragment : BaseFragment(R.layout.fragment_shop_easy_search_result) {

    val binding: FragmentElvaToSearchResultBinding by viewBinding(FragmentElvaToSearchResultBinding::bind)

    val sharedViewModel: SharedViewModel by viewModels()
    val searchResultViewModel: ShopEasySearchResultViewModel by viewModels()
    val categoryViewModel: CategoryViewModel by viewModels()
    /**
     * Assigned only in onInitialize, so reading it earlier, for example from applySorting, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helperManager: HelperManager

    /**
     * Built from the current view's helpers and passed to both product lists configured below.
     */
    private val productAdapter: ProductListListener get() = ProductListListenerProvider(2, this)()

    override fun onInitialize() {
        val toolbar = binding.viewAppToolbar
        val startRequestBinder = StartRequestBinder(this, ElvaToResultCallback(this, 0))
        val sortingDataHolder = SortingDataHolder()
        val sortingListener = ElvaToSortingListener(this)
        val sortingController = SearchResultSortingController(this, sortingDataHolder, sortingListener)
        // This one cart-count controller is shared by the product actions and HelperManager, so
        // both update the same toolbar count.
        val cartCountController = CartCountController(this, toolbar)
        val productActionController = ProductActionController(this, cartCountController, null)
        helperManager = HelperManager(productActionController, startRequestBinder, cartCountController, sortingController)
        binding.layoutEmpty.emptyText.text = getString(R.string.shop_easy_search_result_empty)
        with(binding) {
            viewAppToolbar.binding.etSearch.setOnEditorActionListener(
                SearchEditorActionListener(viewAppToolbar, SearchQueryListener(this@ElvaToSearchResultFragment))
            )
            SingleSelectHorizontalView.setup(viewSingleSelectCategory, 12)
            viewSingleSelectCategory.setOnItemSelectedListener(CategoryFilterHandler(this@ElvaToSearchResultFragment))
            // productAdapter is a getter, so each of these two calls builds a separate listener
            // from ProductListListenerProvider rather than sharing one instance.
            ElvaToProductListView.configure(viewProductList, productAdapter, 16, 6)
            ElvaToProductListView.configure(viewEveryoneIsBuying.productView, productAdapter, 20, 14)
        }
    }

    override fun onSetupViews() {
        onSetupListeners()
        onSetupObservers()
    }

    fun onSetupListeners() {
        binding.btnSorting.setOnClickAction(SortingButtonAction(this, 1))
    }

    fun onSetupObservers() {
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // even if the fragment itself survives.
        searchResultViewModel.cartCountChanged.observe(viewLifecycleOwner, CartCountObserver(this))
        searchResultViewModel.actionProductClicked.observe(viewLifecycleOwner, ProductClickObserver(this, 1))
        categoryViewModel.categories.observe(viewLifecycleOwner, CategoriesObserver(this))
        searchResultViewModel.searchSuggestion.observe(viewLifecycleOwner, SearchSuggestionObserver(this, 2))
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    // Filters the loaded product groups by the selected category (-1 means all) and applies the chosen sort order.
    fun applySorting() {
        // A null sortingController yields a null sorting, which falls to the else branch and keeps
        // the filtered order unchanged.
        val sorting = helperManager.sortingController?.currentSorting()
        val viewModel = searchResultViewModel
        val holder = viewModel.productGroupHolder
        val categoryId = viewModel.categoryId
        // A null or -1 category id means no filter. With categoryId 5, a group whose categories
        // have ids 3 and 5 is kept. A group with null productCategories is dropped, because the
        // null result fails the == true check.
        var list: List<ElvaToProductGroup> = (if (categoryId != null && categoryId != -1) {
            holder.result.response?.filter { group ->
                group.productCategories?.any { it?.id == categoryId } == true
            }
        } else {
            // A null response from either branch becomes an empty list, so observers receive an
            // empty result rather than null.
            holder.result.response
        }) ?: emptyList()
        // sortedWith returns a new stable-sorted list, so groups that compare equal keep their
        // filtered order and the holder's response is not reordered.
        list = when (sorting) {
            ElvaToSorting.SearchResult.NewestProduct -> list.sortedWith(NewestProductComparator())
            ElvaToSorting.SearchResult.BestSelling -> list.sortedWith(ProductGroupComparator(1))
            ElvaToSorting.SearchResult.PriceAsc -> list.sortedWith(PriceAscComparator())
            ElvaToSorting.SearchResult.PriceDesc -> list.sortedWith(PriceDescComparator())
            else -> list
        }
        // Setting the value notifies any observer of productGroups with the filtered, sorted list.
        viewModel.productGroups.value = list
    }

}
