/*
 * Shows the user's favourite product groups and re-sorts them with the sorting option picked in
 * the header. onCreate starts the favourites request once per fragment instance. onViewCreated
 * builds the HelperManager from controllers that share the toolbar and this fragment. onSetupViews
 * observes the view model's LiveData for errors and results. updateProductList turns the current
 * groups plus the selected sorting into the list, the empty view and the sort button state, and
 * needs helperManager set first.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.fragment.callbacks.ErrorAndResourcesHandler
import app.fragment.callbacks.RegisterErrorOrFavouriteAction
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import app.cart.checkout.ProductActionController
import app.cart.checkout.SortingController
import app.cart.checkout.StartRequestBinder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.databinding.FragmentElvaToMyFavouriteBinding
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView
import app.data.favourite.startGetProductGroupFavourites
import app.ui.helpers.setInvisible
import app.ui.helpers.setVisible
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.factory.ProductSortingOptions as SortingOptionsProvider
import app.productlist.ProductListListener
import ui.promo.PromoFunction
import app.scratchcard.ScratchCardGameResultHandler
import app.ralleno.DeferredAction
import app.ralleno.FavouriteClickListener
import app.ralleno.FavouritesListCallback
import app.sorting.ProductEffectiveDateComparator
import app.sorting.ProductOrderNoSalesComparator
import app.sorting.ProductPriceAscComparator
import app.sorting.ProductPriceDescComparator
import app.sorting.ElvaToFavouritesViewModel

class ElvaToMyFavouriteFragment :
    BaseFragment(R.layout.fragment_shop_easy_my_favourite) {

    val viewModel: ElvaToFavouritesViewModel by viewModels()
    val binding by viewBindingOf(FragmentElvaToMyFavouriteBinding::bind)
    /**
     * Assigned only in onViewCreated, so calling updateProductList before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helperManager: HelperManager
    /**
     * Built lazily on first use in onBindActivity; the cast throws ClassCastException if the
     * DeferredAction result is not a ProductListListener.
     */
    private val productListListener: ProductListListener by lazy { DeferredAction(0, this)() as ProductListListener }


    override fun onBindActivity() {
        with(binding) {
            viewAppToolbar.showEndButtons()
            layoutHeader.headerText.text = getString(R.string.shop_easy_my_favourite)
            // Hands the listener and the numeric arguments 16 and 6 to the list view's setup.
            ElvaToProductListView.configure(viewProductList, productListListener, 16, 6)
        }
    }

    override fun onInitialize() {
        with(binding) {
            // The click listener is given this fragment rather than the binding, since `this`
            // inside `with` would otherwise be the binding.
            layoutHeader.sortingButton.setOnClickListener(FavouriteClickListener(this@ElvaToMyFavouriteFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, not per view, so recreating the view after a back navigation does not
        // issue a new request; results reach the screen through the observers in onSetupViews.
        viewModel.favouritesRepository.apiWrapper.startRequest(request = startGetProductGroupFavourites())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val elvaToToolbar = binding.viewAppToolbar
        val updateCallback = ScratchCardGameResultHandler(this, 1)
        val cartCountController = CartCountController(this, elvaToToolbar)
        val productActionController = ProductActionController(this, cartCountController, updateCallback)
        val registerErrorOrFavouriteAction = RegisterErrorOrFavouriteAction(this, 1)
        val startRequestBinder = StartRequestBinder(this, registerErrorOrFavouriteAction)
        val sortingProvider = SortingOptionsProvider()
        val promoFunction = PromoFunction(this, 1)
        val sortingController = SortingController(this, sortingProvider, promoFunction)
        val cartCountController1 = CartCountController(this, elvaToToolbar)
        helperManager =
            HelperManager(
                productActionController,
                startRequestBinder,
                cartCountController1,
                sortingController
            )
    }

    override fun onSetupViews() {
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed while the fragment lives on.
        viewModel.favouriteGroupsObservable.observe(viewLifecycleOwner,
            ErrorAndResourcesHandler(this, 2))
        viewModel.favouriteGroups.observe(viewLifecycleOwner,
            FavouritesListCallback(this))
    }

    fun updateProductList() {
        // A null controller yields a null sorting, which falls to the else branch and keeps the
        // repository order.
        val sorting = helperManager.sortingController?.getSelectedSorting()

        // A LiveData with no value yet is treated as an empty list, which shows the empty view.
        val favoriteTmpList = viewModel.favouriteGroups.value ?: listOf()
        // sortedWith returns a new list, so choosing PriceAsc reorders only what is displayed and
        // leaves the LiveData value in its original order.
        val favouriteList = when (sorting) {
            ElvaToSorting.SearchResult.NewestProduct -> favoriteTmpList.sortedWith(ProductEffectiveDateComparator())
            ElvaToSorting.SearchResult.BestSelling -> favoriteTmpList.sortedWith(ProductOrderNoSalesComparator())
            ElvaToSorting.SearchResult.PriceAsc -> favoriteTmpList.sortedWith(ProductPriceAscComparator())
            ElvaToSorting.SearchResult.PriceDesc -> favoriteTmpList.sortedWith(ProductPriceDescComparator())
            else -> favoriteTmpList
        }

        with(binding) {
            ElvaToProductListView.submitList(viewProductList, favouriteList)

            // The empty view is shown exactly when the list is empty and hidden otherwise.
            viewEmpty.root.setVisible(favouriteList.isEmpty())

            // Sorting is pointless without items, so the button is hidden for an empty list
            if (favouriteList.isEmpty()) {
                layoutHeader.sortingButton.setInvisible()
            } else {
                layoutHeader.sortingButton.showIfNotVisible()
            }
        }
    }

    /**
     * Hides the bottom navigation bar while this screen is shown.
     */
    override val shouldShowBottomBar = false
}
