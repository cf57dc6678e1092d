/*
 * Runs a search screen with a query toolbar, a list of past searches and an "everyone is buying"
 * product list. onCreate asks the history view model to load saved history. onViewCreated builds
 * the screen's helpers around the toolbar. onBindActivity then wires the toolbar, the history list
 * and the product adapter, and that adapter reads whatever helpers are set at that moment. Typing
 * a query or picking a history entry both go through performSearch, which stores the query, opens
 * the results screen and clears the toolbar text.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SelectionItem
import app.ui.helpers.setVisible
import app.ui.helpers.viewBinding
import app.cart.checkout.CartCountController
import app.cart.checkout.FragmentStateCollector
import app.cart.checkout.HelperManager
import app.cart.checkout.ProductActionController
import app.cart.checkout.StartRequestBinder
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentElvaToSearchBinding
import app.ralleno.SearchProductIdCallback
import app.sorting.HistoryViewModel
import app.sorting.SearchViewModel
import app.productlist.ProductListListener

class ElvaToSearchFragment : BaseFragment(R.layout.fragment_shop_easy_search) {

    val binding by viewBinding(FragmentElvaToSearchBinding::bind)

    private val searchViewModel by viewModels<SearchViewModel>()
    val historyViewModel by viewModels<HistoryViewModel>()

    /**
     * Built for each view from that view's helpers, so a recreated view does not act through the
     * old view's toolbar.
     */
    private val productAdapter get() = ProductListListener(productStateCollector)
    /**
     * Set in onViewCreated and stays null until then, so helperManager and productAdapter see null
     * before the view exists.
     */
    private var productStateCollector: FragmentStateCollector? = null

    /** The screen's helpers (null before the view is created). */
    val helperManager: HelperManager?
        get() = productStateCollector

    override val shouldShowBottomBar: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        historyViewModel.loadSearchHistoryFromPreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.viewAppToolbar
        val productActionController = StartRequestBinder(this, SearchProductIdCallback(this))
        // One cart count controller goes both to ProductActionController and to the collector, so
        // both update the same toolbar.
        val cartCountController = CartCountController(this, toolbar)
        productStateCollector = FragmentStateCollector(
            ProductActionController(this, cartCountController, null),
            productActionController,
            cartCountController,
            null
        )
    }

    override fun onBindActivity() {
        binding.viewAppToolbar.setOnEditorActionListener { query ->
            performSearch(query)
        }

        val recentSearches = searchViewModel.retrieveRecentSearches()
        // A null list and an empty list are treated alike: each shows the empty layout and hides
        // the history view.
        val noRecentSearches = recentSearches.isNullOrEmpty()

        binding.layoutEmpty.root.setVisible(noRecentSearches)
        binding.viewSingleSelectHistory.setVisible(!noRecentSearches)


        // The recent searches are read a second time here, and a null result becomes an empty item
        // list. Each string becomes a label with no data, so "shoes" becomes an item labelled
        // "shoes".
        binding.viewSingleSelectHistory.setItems(
            searchViewModel.retrieveRecentSearches()
                ?.map { SelectionItem<String>(label = it, data = null) } ?: emptyList<SelectionItem<String>>(), null)

        // The label is used as the query, so picking "shoes" behaves the same as typing "shoes".
        binding.viewSingleSelectHistory.setOnItemSelectedListener { selectedItem: SelectionItem<*> ->
            performSearch(selectedItem.label)
        }

        // Product list of the "everyone is buying" section
        with(binding.viewEveryoneIsBuying) {
            productView.configureProductListAdapter(
                productAdapter = productAdapter,
                imageSizePx = 20, textSp = 14
            )
        }

        binding.viewAppToolbar.apply {
            requestFocusAndShowKeyboard()
        }
    }

    override fun onSetupViews() {
        // The observer is tied to the view's lifecycle, and its one handled effect does nothing.
        historyViewModel.effect.observe(viewLifecycleOwner) {
            when (it) {
                HistoryViewModel.Effect.LoadSearchHistoryFromPreferencesSuccess -> {
                    // Do nothing
                }
            }
        }
    }

    fun performSearch(query: String) {
        // The query is both stored in the view model and passed to the results screen as the
        // "query" argument.
        searchViewModel.setQuery(query)

        // navigates to search result
        findNavController().navigate(
            R.id.action_frag_shop_easy_search_to_frag_shop_easy_search_result, Bundle().apply {
                putString("query", query)
            }
        )

        binding.viewAppToolbar.apply {
            // The field is cleared only after navigation has been requested, so the query is read
            // before it is wiped.
            setQueryText("")
        }
    }
}
