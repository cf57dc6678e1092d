package com.pelnotro.loyalty.ui.fragment.event.preorder

import adapter.ProductAdapter
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.model.enumeration.PreOrderSorting
import com.pelnotro.loyalty.databinding.FragmentPreorderProductTabBinding
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import config.AdapterConfig
import app.ui.decoration.SpacingItemDecoration
import dialog.ArgsBuilder
import extension.onCheckboxResult
import extension.onClick
import extension.viewBinding
import util.dp
import viewmodel.HighestPriceComparator
import viewmodel.LatestProductComparator
import viewmodel.LowestPriceComparator
import viewmodel.PreOrderPromoViewModel
import viewmodel.PreOrderViewModel
import java.io.Serializable

class PreOrderProductTabFragment : BaseFragment(R.layout.fragment_preorder_product_tab) {

    val binding by viewBinding(FragmentPreorderProductTabBinding::bind)

    /**
     * Scoped to the nested pre-order graph, so the products and categories are shared with other
     * destinations in that graph; preOrderViewModel belongs to this fragment only.
     */
    val productViewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)
    val preOrderViewModel: PreOrderViewModel by viewModels()

    val productAdapter: ProductAdapter = ProductAdapter(6).apply { configure(AdapterConfig(1)) }

    override fun setupViews() {
        with(binding) {
            btnFiltering.isSelected = true
            btnSorting.isSelected = true
            updateSortingButtonText()
            updateFilterButtonText()
            rvProduct.apply {
                adapter = productAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                val margin = 15.dp(requireContext()).toInt()
                addItemDecoration(SpacingItemDecoration(margin, edgeSpacing = false))
            }
            productAdapter.onItemClickListener = ::onItemClicked
        }
    }

    fun updateSortingButtonText() {
        val bundle = preOrderViewModel.selectedSorting.value
        // Falls back to the default label when no sorting is selected.
        binding.btnSorting.text = bundle?.second ?: getString(R.string.pre_order_sorting)
    }

    fun updateFilterButtonText() {
        val livedata2 = preOrderViewModel.selectedCategory.value
        binding.btnFiltering.text = when {
            // The category name is shown only when the selection carries an id; otherwise the
            // default filter label is used.
            livedata2?.second != null -> livedata2.first
            else -> getString(R.string.pre_order_filtering)
        }
    }

    override fun setupClickListeners() {
        with(binding) {
            btnFiltering.onClick { showCategoryFilter(null) }

            btnSorting.onClick {
                val sortingOptions = requireContext().run {
                    listOf(
                        Pair(PreOrderSorting.HighestPrice, getString(R.string.pre_order_sorting_price_highest)),
                        Pair(PreOrderSorting.LowestPrice, getString(R.string.pre_order_sorting_price_lowest)),
                        Pair(PreOrderSorting.LatestProduct, getString(R.string.pre_order_sorting_product_latest))
                    )
                }

                val title = requireContext().getString(R.string.pre_order_sorting)
                // indexOfFirst yields -1 when no sorting is selected, so no option is marked.
                val bundle = ArgsBuilder(
                    sortingOptions.map(Pair<Any, String>::second).toTypedArray(),
                    title,
                    intArrayOf(sortingOptions.indexOfFirst { it.first == preOrderViewModel.selectedSorting.value?.first }),
                    true
                )

                BottomCheckboxDialogFragment().apply {
                    arguments = bundle.toBundle()
                    show(this@PreOrderProductTabFragment.childFragmentManager, "")
                }
                // The picked index maps back to sortingOptions; an empty result or an out-of-range
                // index clears the sorting to null.
                onCheckboxResult { result ->
                    preOrderViewModel.selectSorting(result.firstOrNull()?.let { sortingOptions.getOrNull(it) })
                }
            }
        }
    }

    override fun observeViewModels() {
        // Every products update reruns filtering and sorting.
        productViewModel.products.getObservable().observe(viewLifecycleOwner) { refreshProducts() }
        // 排序
        preOrderViewModel.selectedSorting.observe(viewLifecycleOwner) { updateSortingButtonText() }
        //篩選
        preOrderViewModel.selectedCategory.observe(viewLifecycleOwner) { updateFilterButtonText() }
        //監聽參數
        setFragmentResultListener("REQUEST_KEY_PRE_ORDER_CATEGORY_REDIRECTION") { _, bundle ->
            val code = bundle.getString(BUNDLE_KEY_PRE_ORDER_PROMO_CATEGORY_CODE).orEmpty()
                .split(";")
            // The code is expected as two ";"-separated parts with a numeric id second, e.g.
            // "x;12" gives 12. Any other shape opens the filter dialog instead.
            if (code.size == 2) {
                showCategoryFilter(code[1].toIntOrNull())
            } else {
                showCategoryFilter(null)
            }
        }

        productViewModel.events.observe(viewLifecycleOwner) { }
        productViewModel.request.getObservable().observe(viewLifecycleOwner) { }
    }

    private fun onItemClicked(holder: ProductAdapter.Holder, data: Any) {
        holder.itemView.findNavController().navigate(
            R.id.action_open_shop_easy_product,
            Bundle().apply {
                // data must be Serializable or this cast throws.
                putSerializable(BUNDLE_KEY_EVENT, data as Serializable)
            }
        )
    }

    fun showCategoryFilter(id: Int?) {
        val categories: List<Pair<String?, Int?>> =
            preOrderViewModel.categoryOptions(productViewModel.categories.getResponse(), requireContext())
        val selectedCategoryIndex = categories.indexOfFirst { it.second == preOrderViewModel.selectedCategory.value?.second }
        val title = requireContext().getString(R.string.pre_order_filtering)
        // When the current category is not among the options, the first option is preselected.
        val bundle = ArgsBuilder(
            categories.map { it.first ?: "" }.toTypedArray(),
            title,
            intArrayOf(if (selectedCategoryIndex == -1) 0 else selectedCategoryIndex),
            true
        )

        // A real id selects the matching category directly with no dialog; if none matches, the
        // category is cleared to null. A null or -1 id opens the dialog.
        if (id != null && id != -1) {
            // the last category carrying the requested id wins
            val redirectionPair: Pair<String?, Int?>? = categories.lastOrNull { it.second == id }
            val sortingTypes = PreOrderSorting::class.sealedSubclasses.map { it.objectInstance as PreOrderSorting }
            preOrderViewModel.selectCategory(redirectionPair)
        } else {
            BottomCheckboxDialogFragment().apply {
                arguments = bundle.toBundle()
                show(this@PreOrderProductTabFragment.childFragmentManager, "")
            }
            onCheckboxResult { result ->
                val selected = result.firstOrNull()?.let { categories.getOrNull(it) }
                val sortingTypes = PreOrderSorting::class.sealedSubclasses.map { it.objectInstance as PreOrderSorting }
                preOrderViewModel.selectCategory(selected)
            }
        }
    }

    /**
     * Rebuilds the list from the shared products response. When a category id is set, only
     * products whose categoryIds contain it are kept, and products with null categoryIds are
     * dropped. With no response, the adapter receives null.
     */
    fun refreshProducts() {
        // 篩選
        val filterId = preOrderViewModel.selectedCategory.value?.second
        //篩選結果
        val filteredProductList: MutableList<ElvaToProductsResponse.Product>? =
            productViewModel.products.getResponse()?.filter { product ->
                filterId == null || product.categoryIds?.contains(filterId) == true
            }?.toMutableList()

        // 排序
        val sortingId = preOrderViewModel.appliedSorting.value?.first
        // Sorting uses appliedSorting, not selectedSorting; when nothing is applied, the filtered
        // list is shown in response order.
        val processedProductList = sortingId?.let { sorting ->
            "refreshProductList 123 " + sorting
            when (sorting) {
                PreOrderSorting.HighestPrice -> filteredProductList?.sortedWith(HighestPriceComparator())

                PreOrderSorting.LowestPrice -> filteredProductList?.sortedWith(LowestPriceComparator())

                PreOrderSorting.LatestProduct -> filteredProductList?.sortedWith(LatestProductComparator(preOrderViewModel))
            }?.toMutableList()
        }
        productAdapter.setItems(processedProductList ?: filteredProductList?.toMutableList())
    }
}
