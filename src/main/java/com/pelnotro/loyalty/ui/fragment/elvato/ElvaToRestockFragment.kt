/*
 * Shows restock products in a two-column grid, filtered by a status selector and sorted by created
 * time. onViewCreated creates the HelperManager with cart-count and sorting controllers and starts
 * the records request. onSetupViews hands record and event updates to handler objects, and
 * onBindActivity configures the toolbar, header, selector and list. applyFilterAndSort combines
 * restockRecords, the selected status and the sorting choice, and writes the result into
 * filteredRecords.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import app.cart.checkout.SortingController
import app.luckydraw.ClickRouter
import app.restock.RestockRequest
import app.valbetec.RestockAdapter
import app.ralleno.RestockItemClickListener
import app.ralleno.RestockResourcesHandler
import app.ralleno.RestockSelectionHandler
import app.ralleno.SortingListener
import app.factory.GeneralSortingOptions as SortingData
import app.sorting.ContainerUriNavigationAction
import app.sorting.CreatedTimeComparator
import app.sorting.CreatedTimeDescComparator
import app.ui.decoration.SpacingItemDecoration
import extensions.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRestockStatus
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting

class ElvaToRestockFragment :
	BaseFragment(
		R.layout.fragment_shop_easy_restock,
	) {

	/**
	 * Resolved through bindFunction, so every required child view must exist in the layout.
	 */
	val binding by viewBindingOf(::bindFunction)
	val viewModel : ContainerUriNavigationAction by viewModels()
	/**
	 * Assigned only in onViewCreated; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var helperManager: HelperManager


	/**
	 * Created once per fragment instance, not once per view, so it outlives view recreation.
	 */
	val adapter = RestockAdapter(R.layout.holder_shop_easy_restock_product)

	override val shouldShowBottomBar: Boolean get() = false

	override fun onBindActivity() {
		this.binding.viewAppToolbar.showEndButtons()

		//Header
		this.binding.layoutHeader.headerText.text = getString(R.string.shop_easy_toolbar_restock)

		//SingleSelect
		this.binding.viewSingleSelectStatus.apply {
			val context = requireContext()
			val items = viewModel.statuses.map {
				SelectionItem(label = context.getString(it.labelRes), data = it)
			}
			addItemSpacing(110)
			setItems(items, null)
			// Selects the first status at start, which requires viewModel.statuses to be
			// non-empty.
			setSelectedItem(items[0])
			setOnItemSelectedListener(RestockSelectionHandler(this@ElvaToRestockFragment))

		}

		//rvProduct
		this.binding.rvProduct.apply {
			// Lays products out in two columns with spacing 10 between items.
			setupRecyclerViewDefault(
				this@ElvaToRestockFragment.adapter,
				decorations = arrayListOf(SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(requireContext(), spacing = 10))),
				numColumns = 2,
			)

		}



		//adapter
		adapter.onItemClickListener = RestockItemClickListener(this)
	}

	override fun onInitialize() {

		this.binding.layoutHeader.sortingButton.setOnClickListener(ClickRouter(1, this))
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The first two HelperManager arguments are null, so only the cart-count and sorting
		// controllers are set.
		helperManager =
			HelperManager(null, null, CartCountController(this@ElvaToRestockFragment,binding.viewAppToolbar), SortingController(this@ElvaToRestockFragment ,SortingData(), SortingListener(this))
			)

		// Requests the first batch of records with rd = 1 and no timestamp.
		viewModel.restockRepository.recordsRequest.startRequest(
			requestBody = RestockRequest(
				rd = 1,
				timestamp = null,
			)
		)
	}

	override fun onSetupViews() {
		this.viewModel.restockRecords.observe(viewLifecycleOwner, RestockResourcesHandler(this))
		this.viewModel.event.observe(viewLifecycleOwner, ViewHandler(2, this))

	}

	/**
	 * With All selected every record is kept; otherwise a record is kept only if its status equals
	 * selectedStatus?.status. Latest orders by created time descending, so times 1, 3, 2 become 3,
	 * 2, 1, and any other or null sorting choice keeps the response order.
	 */
	internal fun applyFilterAndSort() {
		val sorting = helperManager.sortingController?.displaySortItemSelect
		// A null records value or null response gives an empty list, never null.
		viewModel.filteredRecords.value = viewModel.restockRecords.value?.response
			?.filter { viewModel.selectedStatus == ElvaToRestockStatus.All || it.status == viewModel.selectedStatus?.status }
			.orEmpty()
			.let { data ->
				when (sorting) {
					ElvaToSorting.General.Latest -> data.sortedWith(CreatedTimeDescComparator())
					ElvaToSorting.General.Oldest -> data.sortedWith(CreatedTimeComparator())
					else -> data
				}
			}
	}
}
