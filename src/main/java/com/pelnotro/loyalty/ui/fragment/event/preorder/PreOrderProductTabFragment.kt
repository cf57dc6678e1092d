/*
 * Shows a list of pre-order products that the user can narrow by category and reorder by price or
 * recency. Products and categories are loaded into a view model shared across the nested pre-order
 * navigation graph. The chosen sorting and category live in a view model scoped to this fragment.
 * Every change to the product data, the sorting or the category runs refreshProducts, which
 * filters and then sorts the shared list before handing it to the adapter. Choices are made in a
 * bottom checkbox dialog, or set directly when another screen posts a category redirection result.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.callbacks.BottomCheckboxDialogFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.model.enumeration.PreOrderSorting
import com.pelnotro.loyalty.databinding.FragmentPreorderProductTabBinding
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import app.ui.decoration.SpacingItemDecoration
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.HighestPriceComparator
import app.viewmodel.LatestProductComparator
import app.viewmodel.LowestPriceComparator
import app.viewmodel.PreOrderPromoViewModel
import app.viewmodel.PreOrderViewModel

class PreOrderProductTabFragment : BaseFragment(R.layout.fragment_preorder_product_tab) {

    val binding by viewBindingOf(FragmentPreorderProductTabBinding::bind)

    /**
     * Scoped to the nested pre-order graph, so other destinations in that graph see the same
     * loaded products and categories.
     */
    val productViewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)
    /**
     * Holds the selected sorting and category as pairs. Because it is scoped to this fragment, the
     * selections last only as long as the fragment instance.
     */
    val preOrderViewModel: PreOrderViewModel by viewModels()

    val productAdapter: ProductAdapter = ProductAdapter()

    override fun onBindActivity() {
        with(binding) {
            btnFiltering.isSelected = true
            btnSorting.isSelected = true
            // Labels come from whatever selection already exists, falling back to the default
            // titles.
            updateSortingButtonText()
            updateFilterButtonText()
            rvProduct.apply {
                adapter = productAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // 15 dp between rows, none above the first or below the last.
                addItemDecoration(SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(requireContext(), spanCount = 1, spacing = 15)))
            }
            productAdapter.onItemClickListener = ::onItemClicked
        }
    }

    /**
     * Shows the label stored as the second part of the selected sorting pair, or the generic
     * sorting title when nothing is selected.
     */
    fun updateSortingButtonText() {
        val bundle = preOrderViewModel.selectedSorting.value
        binding.btnSorting.text = bundle?.second ?: getString(R.string.pre_order_sorting)
    }

    /**
     * A category whose id is null counts as no filter, so (name, null) shows the generic filtering
     * title, while (name, 5) shows the name.
     */
    fun updateFilterButtonText() {
        val livedata2 = preOrderViewModel.selectedCategory.value
        binding.btnFiltering.text = when {
            livedata2?.second != null -> livedata2.first
            else -> getString(R.string.pre_order_filtering)
        }
    }

    override fun onInitialize() {
        with(binding) {
            btnFiltering.setOnClickAction { showCategoryFilter(null) }

            btnSorting.setOnClickAction {
                val sortingOptions = requireContext().run {
                    listOf(
                        Pair(PreOrderSorting.HighestPrice, getString(R.string.pre_order_sorting_price_highest)),
                        Pair(PreOrderSorting.LowestPrice, getString(R.string.pre_order_sorting_price_lowest)),
                        Pair(PreOrderSorting.LatestProduct, getString(R.string.pre_order_sorting_product_latest))
                    )
                }

                val title = requireContext().getString(R.string.pre_order_sorting)
                // The checked index comes from matching the current sorting. With no sorting
                // selected yet, indexOfFirst returns -1, and that value is passed as the checked
                // index.
                val bundle = BottomCheckboxDialogFragmentArgs(
                    sortingOptions.map { it.second }.toTypedArray(),
                    title,
                    intArrayOf(sortingOptions.indexOfFirst { it.first == preOrderViewModel.selectedSorting.value?.first }),
                    true,
                    null
                )

                BottomCheckboxDialogFragment().apply {
                    arguments = bundle.toBundle()
                    show(this@PreOrderProductTabFragment.childFragmentManager, "")
                }
                // The first returned index is mapped back to its sorting pair. An empty result, or
                // an index outside the three options, selects null, which clears the sorting.
                onCheckboxResult { result ->
                    preOrderViewModel.selectSorting(result.firstOrNull()?.let { sortingOptions.getOrNull(it) })
                }
            }
        }
    }

    override fun onSetupViews() {
        // On a successful response the list is rebuilt with the current filter and sorting.
        productViewModel.products.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { refreshProducts() }
        }
        // 排序 (a new sorting also re-sorts the list)
        preOrderViewModel.selectedSorting.observe(viewLifecycleOwner) {
            updateSortingButtonText()
            refreshProducts()
        }
        //篩選 (a new category also re-filters the list)
        preOrderViewModel.selectedCategory.observe(viewLifecycleOwner) {
            updateFilterButtonText()
            refreshProducts()
        }
        //監聽參數
        setFragmentResultListener("REQUEST_KEY_PRE_ORDER_CATEGORY_REDIRECTION") { _, bundle ->
            val code = bundle.getString(BUNDLE_KEY_PRE_ORDER_PROMO_CATEGORY_CODE).orEmpty()
                .split(";")
            // The code must split into exactly two parts, and the second must parse as an integer.
            // "a;12" selects category 12 directly. "12", "a;b;12", "a;x" or a missing key (the
            // empty string gives one part) open the picker instead.
            if (code.size == 2) {
                showCategoryFilter(code[1].toIntOrNull())
            } else {
                showCategoryFilter(null)
            }
        }

        // Only the response status is handled here; the category data is read later, when
        // showCategoryFilter builds its options.
        productViewModel.categories.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { }
        }
    }

    /**
     * data is expected to be a product; a product without an id is sent as -1.
     */
    private fun onItemClicked(holder: ProductAdapter.Holder, data: Any) {
        holder.itemView.findNavController().navigate(
            R.id.action_open_shop_easy_product,
            Bundle().apply {
                // The detail page reads the product by its id from the graph-scoped product list.
                putInt("productId", (data as ElvaToProductsResponse.Product).id ?: -1)
            }
        )
    }

    /**
     * With a usable id, the matching category is selected at once and no dialog is shown. With
     * null or -1, the picker dialog opens.
     */
    fun showCategoryFilter(id: Int?) {
        val categories: List<Pair<String?, Int?>> =
            preOrderViewModel.categoryOptions(productViewModel.categories.response, requireContext())
        val selectedCategoryIndex = categories.indexOfFirst { it.second == preOrderViewModel.selectedCategory.value?.second }
        val title = requireContext().getString(R.string.pre_order_filtering)
        // When the current category is not among the options, the first option is shown as checked
        // instead of -1.
        val bundle = BottomCheckboxDialogFragmentArgs(
            categories.map { it.first ?: "" }.toTypedArray(),
            title,
            intArrayOf(if (selectedCategoryIndex == -1) 0 else selectedCategoryIndex),
            true,
            null
        )

        // If no option carries the requested id, lastOrNull gives null and the category filter is
        // cleared.
        if (id != null && id != -1) {
            // the last category carrying the requested id wins
            val redirectionPair: Pair<String?, Int?>? = categories.lastOrNull { it.second == id }
            val sortingTypes = listOf(PreOrderSorting.LatestProduct, PreOrderSorting.HighestPrice, PreOrderSorting.LowestPrice)
            preOrderViewModel.selectCategory(redirectionPair)
        } else {
            BottomCheckboxDialogFragment().apply {
                arguments = bundle.toBundle()
                show(this@PreOrderProductTabFragment.childFragmentManager, "")
            }
            // An empty result or an out-of-range index selects null, which removes the category
            // filter.
            onCheckboxResult { result ->
                val selected = result.firstOrNull()?.let { categories.getOrNull(it) }
                val sortingTypes = listOf(PreOrderSorting.LatestProduct, PreOrderSorting.HighestPrice, PreOrderSorting.LowestPrice)
                preOrderViewModel.selectCategory(selected)
            }
        }
    }

    /**
     * Filtering comes first, then sorting. For filter id 3, products with categoryIds [1, 3], [2]
     * and null leave only the first, because a null category list never matches a set filter. With
     * no filter id every product passes. If the products have not loaded, the adapter receives
     * null.
     */
    fun refreshProducts() {
        // 篩選
        val filterId = preOrderViewModel.selectedCategory.value?.second
        //篩選結果
        val filteredProductList: MutableList<ElvaToProductsResponse.Product>? =
            productViewModel.products.response?.filter { product ->
                filterId == null || product.categoryIds?.contains(filterId) == true
            }?.toMutableList()

        // 排序
        val sortingId = preOrderViewModel.selectedSorting.value?.first
        // When no sorting is selected, the filtered list is shown in response order.
        val processedProductList = sortingId?.let { sorting ->
            "refreshProductList 123 " + sorting
            // sortedWith returns a new list, leaving the filtered list unchanged.
            when (sorting) {
                PreOrderSorting.HighestPrice -> filteredProductList?.sortedWith(HighestPriceComparator())

                PreOrderSorting.LowestPrice -> filteredProductList?.sortedWith(LowestPriceComparator())

                PreOrderSorting.LatestProduct -> filteredProductList?.sortedWith(LatestProductComparator())
            }?.toMutableList()
        }
        // Falls back to a copy of the filtered list when no sorting is chosen.
        productAdapter.setItems(processedProductList ?: filteredProductList?.toMutableList())
    }
}
