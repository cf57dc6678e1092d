/*
 * Lets a user pick a pick-up date and a store for a lucky-draw prize, then moves on to a
 * confirmation screen. onBindActivity copies the redeem data from the navigation arguments into a
 * view model scoped to the nested redeem graph. It then works out the date window, the day offset
 * and the all-stores flag, starts the store-list request and wires the region, district and
 * address pickers. The view model holds the shared stores, selected district and store names, and
 * updateStoreAddresses rebuilds the filtered address list from them. Back presses are swallowed
 * while the fragment is started.
 */
package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import android.content.Context
import android.os.Bundle
import android.widget.AutoCompleteTextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import app.base.JsonHelper as JsonConverter
import app.download.LanguageStore
import kotlin.reflect.KProperty
import app.download.FilterableListAdapter
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawRedeemBinding
import app.callbacks.BottomPickDateDialogFragmentArgs
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showBottomSheetDialog
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import luckydraw.DistrictSelectListener
import navargs.LuckyDrawRedeemConfirmationFragmentArgs
import app.luckydraw.LuckyDrawDateResultListener
import app.luckydraw.LuckyDrawRedeemFragmentArgs
import app.luckydraw.LuckyDrawRedeemItemClickListener
import app.luckydraw.LuckyDrawRedeemObserver
import app.luckydraw.RedeemBranchSelectListener
import app.viewmodel.LuckyDrawRedeemViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.google.android.material.textfield.TextInputLayout

class LuckyDrawRedeemFragment :
    BaseFragment(R.layout.fragment_lucky_draw_redeem) {

    override fun shouldShowBottomBar(): Boolean = false

    val binding by viewBindingOf(FragmentLuckyDrawRedeemBinding::bind)

    /**
     * Scoped to the nested redeem graph, so every destination in that graph gets the same
     * instance, and its state lasts as long as the graph stays on the back stack.
     */
    val viewModel: LuckyDrawRedeemViewModel by navGraphViewModels(R.id.nested_nav_event_lucky_draw_redeem)

    private val navArgs: LuckyDrawRedeemFragmentArgs by navArgs()

    /**
     * Reads the navigation argument once, on first use; redeemData may be null, and the code below
     * then takes the non-fixed branch and treats every flag as false.
     */
    private val redeemDataLazy = lazy {
        navArgs.luckyDrawRedeemData
    }

    val redeemData: LuckyDrawRedeemData? get() = redeemDataLazy.value

    override fun onBindActivity() {
        viewModel.redeemData = redeemData
        // A fixed pick-up period uses the pick-up start and end dates as the window, otherwise the
        // redemption start and end dates; the end date below makes the same choice.
        viewModel.shopStartDate = if (redeemData?.isFixedPickUpPeriod == true)
            redeemData?.pickUpDateStart
        else redeemData?.redemptionStart
        viewModel.shopEndDate = if (redeemData?.isFixedPickUpPeriod == true)
            redeemData?.pickUpDateEnd
        else redeemData?.redemptionEnd
        // True only for a fixed period whose pick-up period is missing or not positive: a period
        // of 0 or -1 gives true, and a period of 3 gives false.
        viewModel.allStoresOnly = redeemData?.isFixedPickUpPeriod == true &&
                (redeemData?.pickUpPeriod == null || redeemData?.pickUpPeriod!! <= 0)
        // Both -1 and null become 0: a fixed period of 5 gives an offset of 5, and a lead time of
        // -1 gives 0.
        viewModel.dayOffset = if (redeemData?.isFixedPickUpPeriod == true) {
            redeemData?.pickUpPeriod.takeIf { it != -1 } ?: 0
        } else {
            redeemData?.pickupEndLeadTime.takeIf { it != -1 } ?: 0
        }
        // With all stores only, the date field shows a fixed range and loses its end icon;
        // showDatePicker also does nothing then, so the date can't be changed.
        if (viewModel.allStoresOnly) {
            binding.layoutRedeemInfo.redeemDateLayout.endIconDrawable = null
            binding.layoutRedeemInfo.redeemDateInput.setText(viewModel.getDateRangeText())
        }
        // Dates delivered under "REQUEST_KEY_DATE" are handled by LuckyDrawDateResultListener,
        // registered before the store request starts.
        setFragmentResultListener("REQUEST_KEY_DATE", LuckyDrawDateResultListener(this))
        viewModel.storeListRequest.startRequest { viewModel.getStoreList() }
        if (viewModel.isAllStoresOnly()) {
            binding.layoutRedeemInfo.storeGroup.setGone()
            binding.layoutRedeemInfo.anyStoreText.showIfNotVisible()
            binding.layoutRedeemInfo.anyStoreText.text = getString(R.string.lucky_draw_redeem_any_store)
        } else {
            binding.layoutRedeemInfo.storeGroup.showIfNotVisible()
            binding.layoutRedeemInfo.anyStoreText.setGone()

            // The region field gets the full region list and starts on the "all" text; the
            // district and address adapters are set later by showDistricts and
            // updateStoreAddresses.
            val regionList = resources.getStringArray(R.array.branch_region).toMutableList()
            binding.layoutRedeemInfo.regionLayout.findAutoCompleteTextView()?.let {
                it.setAdapter(FilterableListAdapter(requireContext(), regionList))
                it.onItemClickListener = RedeemBranchSelectListener(this, it)
            }
            binding.layoutRedeemInfo.regionLayout.editText?.setText(getString(R.string.branch_all))

            binding.layoutRedeemInfo.districtLayout.findAutoCompleteTextView()?.let {
                it.onItemClickListener = DistrictSelectListener(this)
            }
            binding.layoutRedeemInfo.districtLayout.editText?.setText(getString(R.string.branch_all))

            binding.layoutRedeemInfo.storeAddressLayout.findAutoCompleteTextView()?.let {
                it.onItemClickListener = LuckyDrawRedeemItemClickListener(this)
            }
        }
    }

    override fun onInitialize() {

        binding.layoutRedeemInfo.redeemDateLayout.setEndIconOnClickListener { showDatePicker() }
        binding.layoutRedeemInfo.redeemDateInput.setOnClickListener { showDatePicker() }

        binding.btnConfirm.setOnClickAction { registerRedemption() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled and tied to this fragment's lifecycle, so while the fragment is started a back
        // press reaches the empty handler instead of leaving the screen.
        val callback = BackPressCallback(true)
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Rebuilds the district list and store addresses from the view model after the fields get back
     * their saved text, so a restored district choice filters the stores again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val viewData = viewModel.getBranchOptions(resources)
        showDistricts(viewData)
        updateStoreAddresses()
    }

    override fun onSetupViews() {
        viewModel.storeListRequest.observable.observe(viewLifecycleOwner, LuckyDrawRedeemObserver(this))
    }

    /**
     * Returns null when the layout has no edit text or it isn't an AutoCompleteTextView, and
     * callers then skip setting adapters and listeners.
     */
    fun TextInputLayout.findAutoCompleteTextView(): AutoCompleteTextView? {
        return editText as? AutoCompleteTextView
    }

    /**
     * Opens the bottom-sheet date dialog limited to the view model's start and end dates, with the
     * current pick-up date preselected; nothing opens when only the fixed range applies.
     */
    fun showDatePicker() {
        if (!viewModel.allStoresOnly) {
            val dialog = BottomPickDateDialogFragment().apply {
                arguments = BottomPickDateDialogFragmentArgs(
                    startDate = viewModel.shopStartDate,
                    endDate = viewModel.shopEndDate,
                    selectedDate = viewModel.pickUpDate,
                    dateFormatter = DateFormatter.ElvaToAPIDateFormat,
                ).toBundle()
            }
            showBottomSheetDialog(dialog, childFragmentManager)
        }
    }

    fun showDistricts(districts: ArrayList<String>) {
        val adapter = FilterableListAdapter(requireContext(), districts)
        binding.layoutRedeemInfo.districtLayout.findAutoCompleteTextView()?.setAdapter(adapter)
    }

    // Show stores
    fun updateStoreAddresses() {
        // If the district field holds exactly this text, every store that passed the first filter
        // is kept.
        val branchAll = resources.getString(R.string.branch_all)

        val selectedDistrict = binding.layoutRedeemInfo.districtLayout.editText?.text?.toString()
        viewModel.selectedDistrict = selectedDistrict

        val districtList = viewModel.getBranchOptions(resources)
        logJson("filterStore selectedDistrict : $selectedDistrict", viewModel)
        logJson("filterStore districtList : $districtList", viewModel)
        // The first pass keeps stores whose localized location is among the current branch
        // options.
        val regionFiltered = arrayListOf<StoreListResponse.ListData>()
        for (store in viewModel.stores) {
            if (districtList.contains(store.location_eng.pickByLanguage(store.location_chi))) {
                regionFiltered.add(store)
            }
        }
        // The second pass narrows to the chosen district: with "all" selected and three stores
        // left, all three stay, while a named district keeps only stores whose localized location
        // equals it.
        val storeFiltered = arrayListOf<StoreListResponse.ListData>()
        for (store in regionFiltered) {
            if (selectedDistrict == branchAll || selectedDistrict == store.location_eng.pickByLanguage(store.location_chi)) {
                storeFiltered.add(store)
            }
        }

        // storeNames and the address list below come from the same filtered list in the same
        // order, so position i in the address adapter matches storeNames[i].
        viewModel.storeNames = storeFiltered.toMutableList()

        val addressList = storeFiltered.toMutableList().map {
            // The language is read from preferences for each store; only Language.EN picks the
            // English address, and a missing or other language falls back to the Chinese one.
            val languageJson = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            val language = if (languageJson != null) JsonConverter.fromJson(Language::class.java, languageJson) as Language else null
            if (language == Language.EN) it.address_eng else it.address_chi
        }.toMutableList()
        logJson("addressList : $addressList", this)
        val adapter = FilterableListAdapter(requireContext(), addressList)
        binding.layoutRedeemInfo.storeAddressLayout.findAutoCompleteTextView()?.setAdapter(adapter)
    }

    /**
     * Moves on to the confirmation screen, which shows the chosen store and date and sends the
     * request. A redeem started from the pending-prize dialog returns to the start when done.
     */
    fun registerRedemption() {
        // Null redeem data and a false flag both pass false to the confirmation screen.
        findNavController().navigate(
            R.id.action_frag_lucky_draw_redeem_to_frag_lucky_draw_redeem_confirmation,
            LuckyDrawRedeemConfirmationFragmentArgs(redeemData?.fromPendingBigPrize == true).toBundle()
        )
    }

    companion object {
        /** The view-binding delegate's property, as the decompiled Java handlers read it. */
        @JvmField
        val properties: Array<KProperty<Any?>> = arrayOf(LuckyDrawRedeemFragment::binding)
    }

    /**
     * Created with true, so it is active as soon as it is registered; its handler does nothing.
     */
    class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Only block back click
        }
    }
}
