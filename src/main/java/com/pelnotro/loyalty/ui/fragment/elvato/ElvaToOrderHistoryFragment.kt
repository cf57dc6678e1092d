/*
 * Shows the user's order history as an expandable list, filtered by a status picked in a
 * single-select control and ordered by a sorting choice. onViewCreated builds the HelperManager
 * that holds the sorting controller, then starts the fetch; results arrive through
 * orderHistoryLiveData, whose observer calls updateOrderList. updateOrderList reads the raw
 * response, the selected status and the current sorting, and has the repository build the final
 * list. It then collapses expanded rows, submits the list and swaps between the list and the empty
 * layout.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.valbetec.ExpandableOrderHistoryAdapter
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryStatus
import com.pelnotro.loyalty.databinding.FragmentElvaToOrderHistoryBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.diff.OrderHistoryDiffCallback
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import extensions.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import app.cart.checkout.HelperManager
import app.cart.checkout.SortingController
import app.factory.GeneralSortingOptions as SortingHelper
import app.sorting.OrderHistoryViewModel

class ElvaToOrderHistoryFragment : BaseFragment(R.layout.fragment_shop_easy_order_history) {
    private val binding by viewBindingOf(FragmentElvaToOrderHistoryBinding::bind)
    val viewModel by viewModels<OrderHistoryViewModel>()
    /**
     * Assigned in onViewCreated; updateOrderList reads it, so calling that method earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helperManager: HelperManager

    private val adapter = ExpandableOrderHistoryAdapter().apply {
        setDiffCallback(OrderHistoryDiffCallback())
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Moves are reported when a new list reorders existing orders, such as after a sort
            // change, so the view jumps back to the top.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                binding.rvHistory.scrollToPosition(0)
            }
        })
    }

    override fun onBindActivity() {
        val toolbar = binding.viewAppToolbar
        toolbar.clearButtons()
        toolbar.showBackButton()
        binding.layoutHeader.headerText.text = getString(R.string.shop_easy_toolbar_history)
        binding.layoutEmpty.emptyText.text = getString(R.string.shop_easy_order_empty)
        val statusSelect = binding.viewSingleSelectStatus
        val context = requireContext()
        // Each status becomes an item that carries the enum itself as data, which the cast in the
        // listener depends on.
        val items = viewModel.statusList.map {
            SelectionItem(label = context.getString(it.labelRes), data = it)
        }
        statusSelect.setItemSpacing()
        statusSelect.setItems(items, null)
        // Needs statusList to be non-empty, or items[0] throws.
        statusSelect.setSelectedItem(items[0])
        statusSelect.setOnItemSelectedListener { item: SelectionItem<*> ->
            viewModel.selectedStatus = item.data as ElvaToOrderHistoryStatus
            updateOrderList()
        }
        binding.rvHistory.setupRecyclerViewDefault(
            adapter,
            arrayListOf<RecyclerView.ItemDecoration>(
                EdgeSpacingItemDecoration(EdgeSpacingItemDecoration.SpacingBuilder(requireContext(), 5))
            ),
            2
        )
        adapter.onItemClickListener = { adapter.toggleExpanded(it) }
        updateOrderList()
    }

    override fun onInitialize() {
        binding.layoutHeader.sortingButton.setOnClickAction { helperManager.openSortingHelper() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the sorting slot is filled; its trailing lambda re-runs updateOrderList with the
        // new sorting.
        helperManager = HelperManager(
            null,
            null,
            null,
            SortingController(this, SortingHelper()) { updateOrderList() }
        )
        // The result is not used here; it arrives through orderHistoryLiveData, observed in
        // onSetupViews.
        viewModel.orderHistoryRepository.fetchOrderHistory()
    }

    override fun shouldShowBottomBar() = false

    override fun onSetupViews() {
        viewModel.orderHistoryLiveData.observe(viewLifecycleOwner) {
            updateOrderList()
        }
    }

    fun updateOrderList() {
        // Null when no controller is set; it is passed on unchanged.
        val sorting = helperManager.sortingController?.getSelectedSorting()
        val sortedOrders = viewModel.orderHistoryRepository.prepareOrderList(
            orders = viewModel.orderHistoryLiveData.value?.response,
            status = viewModel.selectedStatus,
            sorting = sorting
        )

        // Collapse every expanded order before the list is replaced
        for ((_, state) in adapter.expandedStates) {
            state.isExpanded = false
        }
        // This runs before submitList, so rows still bound to old items redraw collapsed through
        // the payload instead of a full rebind.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "payload_collapse")
        adapter.submitList(sortedOrders)

        // Exactly one of the list and the empty layout is visible.
        binding.rvHistory.setVisible(sortedOrders.isNotEmpty())
        binding.layoutEmpty.rootLayout.setVisible(sortedOrders.isEmpty())
    }
}
