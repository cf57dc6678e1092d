/*
 * Lets the user pick a pick-up store and period for cart items and sends the choice to the cart
 * API. onCreate seeds the view model's selectedBranch from the stored pick-up info, may start a
 * pick-up date fetch, and requests branch info for the current section's items. onViewCreated
 * wires selectedBranch and stores into storeFilter and onDestroyView removes them again, so those
 * two must stay paired. LiveData updates go to handler objects built with this fragment, a picked
 * date becomes a DateRange in selectedBranch, and submitCartUpdate turns uiState into the patch
 * request.
 */
package com.pelnotro.loyalty.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ElvaToUpdateCartItemRequest
import com.pelnotro.loyalty.data.model.DateRange
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView
import com.pelnotro.loyalty.databinding.SelectPickUpDateBinding
import app.cart.checkout.ResourcesLambda
import app.base.PickupMapFragment
import app.ui.callbacks.FragmentActionTask
import app.ui.callbacks.PickUpDateLoadHandler
import app.ui.callbacks.PickUpDateLoadWithArgsHandler
import app.ui.callbacks.PickUpDateResultHandler
import app.ui.callbacks.NextPickUpDateLoadTask
import app.ui.callbacks.PickUpDateUiUpdater
import app.ui.callbacks.SelectPickUpDateFragmentArgs
import app.ui.callbacks.ChildFragmentManagerProvider as SelectPickUpDateInitializer
import app.ui.dialog.AppDialogLauncher
import androidx.lifecycle.Observer
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.ui.helpers.logMessage
import app.viewmodel.PickUpUiState
import app.viewmodel.StoreListCallback
import app.viewmodel.StoreListRefresher
import app.viewmodel.fetchBranchInfo
import app.viewmodel.patchUpdateCartItems
import java.util.Calendar

/**
 * The overridden members are the hooks of PickupMapFragment: the store list, the filter, the
 * request key and the load and UI steps.
 */
class SelectPickUpDateFragment : PickupMapFragment(R.layout.fragment_select_pickup_date) {

    val binding: SelectPickUpDateBinding by viewBindingOf(BindingFactory)
    val args: SelectPickUpDateFragmentArgs by navArgs()
    /**
     * Built once, on first access, from the initializer given this fragment; dialogLauncher casts
     * this same value on each read.
     */
    private val initializedValue by lazy(SelectPickUpDateInitializer(0, this))
    override val requestKey = "REQUEST_KEY_SELECT_PICKUP_DATE"

    /** The dialog launcher of this screen, built on first use. */
    val dialogLauncher: AppDialogLauncher get() = initializedValue as AppDialogLauncher

    /** Set once the date picker has been opened, so a later pick-up date load opens no second one. */
    var isDatePickerShown = false

    override fun observeViewModel() {
        super.observeViewModel()
        // Each handler is built with this fragment and its invoke serves as the observer; bound to
        // viewLifecycleOwner, these observers are dropped with the view.
        viewModel.pickUpDateWithArgs.observe(viewLifecycleOwner, Observer<Any?>(PickUpDateLoadWithArgsHandler(this)::invoke))
        viewModel.pickUpDateResult.observe(viewLifecycleOwner, Observer<Any?>(PickUpDateResultHandler(this)::invoke))
        viewModel.storeResource.observe(viewLifecycleOwner, Observer<Any?>(ResourcesLambda(1, this)::invoke))
        nextPickUpDateViewModel.pickUpDates.observe(viewLifecycleOwner, Observer<Any?>(PickUpDateLoadHandler(this)::invoke))
    }

    override fun onDataChanged() {
        // uiState changes reach the screen through PickUpDateUiUpdater, bound to the view
        // lifecycle.
        viewModel.uiState.observe(viewLifecycleOwner, Observer<Any?>(PickUpDateUiUpdater(this)::invoke))
    }

    override val recyclerView: RecyclerView get() = binding.rvStore
    override val filterView: RegionDistrictFilterView get() = binding.viewFilter

    override fun onDateSelected(date: String?) {
        logMessage(this, "onDatePicked : $date")
        // The pick-up range ends the configured lead time (in days) after the picked date.
        val endPickupDate: String? = if (date != null) {
            val formatter = DateFormatter.ElvaToAPIDateFormat
            formatter.toCalendar(date)?.let {
                // Example: with leadTime 3, a pick of the 10th gives the range 10th to 13th; with
                // no config the lead time is 0 and the range starts and ends on the same day.
                it.add(Calendar.DAY_OF_YEAR, viewModel.pickUpInfo?.config?.leadTime ?: 0)
                formatter.fromCalendar(it)
            }
        } else null

        // A null or unparseable date leaves selectedBranch as it was; otherwise only the period of
        // the current uiState is replaced, and if uiState holds no value the copy is null and
        // selectedBranch becomes null.
        if (date != null && endPickupDate != null) {
            viewModel.selectedBranch.value = viewModel.uiState.value?.copy(
                pickUpPeriod = DateRange(start = date, end = endPickupDate)
            )
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        binding.viewAppToolbar.apply {
            clearButtons()
            showBackButton()
        }
    }

    override fun setupListeners() {
        // Tapping the date field starts a load of the next pick-up dates; the confirm button runs
        // the fragment's action task.
        binding.viewPickupDate.onActionListener = { NextPickUpDateLoadTask(0, this).invoke() }
        binding.btnConfirm.setOnClickAction { FragmentActionTask(this, 0)() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            val info = pickUpInfo
            val selectedStoreDistrict = info?.selectedStoreDistrict
            // Every field is null when no pick-up info is stored; the region is looked up from the
            // district with the context.
            selectedBranch.value = PickUpUiState(
                region = findRegion(requireContext(), selectedStoreDistrict),
                district = selectedStoreDistrict,
                storeId = info?.selectedStoreId,
                pickUpPeriod = info?.selectedPickUpPeriod
            )
        }
        val pickUpInfo = args.pickUpInfo
        // Dates are fetched only when the navigation argument has a period and a non-zero store id
        // and the period is not fixed; a missing config counts as not fixed.
        if (pickUpInfo?.selectedPickUpPeriod != null && pickUpInfo?.selectedStoreId != null &&
            pickUpInfo?.selectedStoreId != 0 && pickUpInfo?.config?.isFixedPickUpPeriod != true
        ) {
            viewModel.fetchPickUpDates(requireContext())
        }
        viewModel.apply {
            // Without product info the branch request gets an empty item list.
            branchRepository.fetchBranchInfo(productInfo?.currentSectionCartItemIds ?: emptyList())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.apply {
            val context = requireContext()
            // The store list sources are registered with each view and removed in onDestroyView.
            storeFilter.addSource(selectedBranch, Observer { StoreListRefresher(this, context).invoke(it) })
            storeFilter.addSource(stores, Observer(StoreListCallback(this, context)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The sources hold this activity's context: the next view registers them again with its own.
        viewModel.storeFilter.removeSource(viewModel.selectedBranch)
        viewModel.storeFilter.removeSource(viewModel.stores)
    }

    fun submitCartUpdate(isCheckOut: Boolean) {
        viewModel.apply {
            val cartInfo = productInfo
            val branchRepo = storeRepository
            val uiState = uiState.value

            // If uiState has no value, the store and both dates are sent as null. isCheckOut
            // decides whether the store and dates also apply to the other cart items.
            val updateRequest = ElvaToUpdateCartItemRequest(
                pickUpDateEnd = uiState?.pickUpPeriod?.end,
                pickUpDateStart = uiState?.pickUpPeriod?.start,
                storeNo = uiState?.storeId,
                isUpdateOthers = isCheckOut,
                itemIds = cartInfo?.allCartItemIds,
                updateItems = cartInfo?.currentSectionCartItemIds
            )
            // The patch goes through storeRepository; itemIds holds all cart items and updateItems
            // only the current section's, and both are null without product info.
            branchRepo.patchUpdateCartItems(updateRequest)
        }
    }

    /** Submits the chosen store and period; [isUpdateOthers] applies them to the other items too. */
    fun submitPickUp(isUpdateOthers: Boolean) = submitCartUpdate(isUpdateOthers)

    /**
     * Used by viewBindingOf to bind the fragment's root view.
     */
    private object BindingFactory : (View) -> SelectPickUpDateBinding {
        override fun invoke(view: View) = SelectPickUpDateBinding.bind(view)
    }
}
