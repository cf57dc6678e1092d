/*
 * Collects the pick-up store and date for one pre-order line and sends them through
 * PreOrderPickUpViewModel. onBindActivity seeds the view model's date range from the navigation
 * arguments and fills the store filter. It builds that filter from the store list held in the
 * nav-graph-scoped PreOrderPromoViewModel. The date dialog's result recomputes both dates, and the
 * confirm button validates the input. Confirm then either asks through
 * TwoVerticalButtonDialogFragment whether to apply the info to all lines, or calls
 * requestPreOrderData directly. onSetupViews leaves the screen once the view model reports a
 * successful save.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState
import com.pelnotro.loyalty.data.model.StoreFilterModel
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.databinding.FragmentPreorderPickupInfoBinding
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.pelnotro.loyalty.ui.dialog.TwoVerticalButtonDialogFragment
import app.viewmodel.PreOrderPickUpViewModel
import app.viewmodel.PreOrderPromoViewModel
import java.util.Calendar
import app.ui.helpers.gone
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.ui.helpers.visible
import app.base.BaseFragment
import app.callbacks.BottomPickDateDialogFragmentArgs

class PreOrderPickUpInfoFragment : BaseFragment(R.layout.fragment_preorder_pickup_info) {

    private val binding by viewBindingOf(FragmentPreorderPickupInfoBinding::bind)
    private val navArgs by navArgs<PreOrderPickUpInfoFragmentArgs>()
    private val viewModel: PreOrderPickUpViewModel by viewModels()
    /**
     * Scoped to the nested pre-order graph, so this reads the store list that the graph's screens
     * share. While its response is null, every store ID maps to an empty list and the filter shows
     * no stores.
     */
    private val promoViewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

    val containsClickableViews = false

    override fun onBindActivity() {
        // These must be set before tvDate is filled below, because preOrderPickUpDate builds its
        // text from them. pickUpDateStart is also passed to the date dialog as the preselected
        // date.
        viewModel.pickUpDateStart = navArgs.product.actualPickUpDateStart
        viewModel.pickUpDateEnd = navArgs.product.actualPickUpDateEnd

        // The top button applies the pick-up info to every line, the bottom one to this line only.
        setFragmentResultListener("REQUEST_KEY_TWO_VERTICAL_BUTTON_DIALOG") { _, bundle ->
            requestPreOrderData(overwrite = bundle.getBoolean("BUNDLE_KEY_TOP_BUTTON", false))
        }

        binding.run {
            // Each store ID on the product is matched against store list entries with the same
            // store_no and turned into the product's Store type. distinct() then drops repeats by
            // that type's equality, and each survivor becomes a StoreFilterModel with location and
            // address picked by language. IDs with no match add nothing, so product stores A and B
            // with only A in the list give one entry.
            viewStoreFilter.setStores(ArrayList(
                navArgs.product.product.stores
                    ?.flatMap { storeId ->
                        promoViewModel.storeList.response?.data
                            ?.filter { it.store_no == storeId }
                            ?.map { store ->
                                navArgs.product.product.Store(
                                    store.address_chi,
                                    store.address_eng,
                                    store.location_chi,
                                    store.location_eng,
                                    store.store_no,
                                )
                            } ?: emptyList()
                    }
                    ?.distinct()?.map { store ->
                        StoreFilterModel(
                            store.storeNo,
                            pickByLanguage(store.locationEn, store.locationCn),
                            pickByLanguage(store.addressEn, store.addressCn),
                        )
                    } ?: emptyList()))
            (navArgs.product.pickUpStoreState as? ElvaToPickUpStoreState.Selected)?.let { state ->
                viewStoreFilter.setSelectedStore(state.storeId)
            }
            tvDate.setText(viewModel.preOrderPickUpDate())
            // Without a store, the filter is hidden, confirm skips the store check, and
            // requestPreOrderData sends store number 0.
            if (navArgs.isWithoutStore) {
                tvTimeSlot.text = getString(R.string.pre_order_select_pickup_date)
                viewStoreFilter.gone()
            } else {
                tvTimeSlot.text = getString(R.string.pre_order_select_pickup_store_and_date)
                viewStoreFilter.visible()
            }
            // A fixed period also makes showPickUpDateDialog do nothing, so the date shown above
            // cannot be changed.
            if (navArgs.product.product.isFixedPickUpPeriod == true) {
                tilDate.endIconDrawable = null
            }
        }
    }

    override fun onSetupViews() {
        // A saved pick-up info leaves the screen; loading and errors are handled by the activity.
        viewModel.restfulCommon.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                findNavController().popBackStack()
            }
        }
    }

    override fun onInitialize() {
        binding.run {
            tilDate.setEndIconOnClickListener {
                showPickUpDateDialog()
            }
            tvDate.setOnClickListener {
                showPickUpDateDialog()
            }
            btnConfirm.setOnClickAction {
                // The checks run in order: the store check first (only when a store is needed),
                // then the date field. The request or question happens only when both pass.
                if ((!navArgs.isWithoutStore && viewStoreFilter.selectedStore == null)) {
                    showErrorDialog(getString(R.string.luckyDraw_address_empty))
                } else if (tilDate.editText?.text.isNullOrEmpty()) {
                    showErrorDialog(getString(R.string.pre_order_select_pickup_date_dialog))
                } else {
                    // The apply-to-all-stores question is asked only when prefill is offered and a
                    // store is in use. The answer comes back through the
                    // REQUEST_KEY_TWO_VERTICAL_BUTTON_DIALOG listener set in onBindActivity.
                    if (navArgs.isPrefillAvailable && !navArgs.isWithoutStore) {
                        // Ask whether the chosen pick-up info should be applied to all stores
                        // -1 keeps the layout's bottom button background and text colour.
                        val bundle = Bundle().apply {
                            putInt("iconRes", R.drawable.alert_hints)
                            putString("content", getString(R.string.pre_order_prefill_all_store))
                            putString("topBtnText", getString(R.string.pre_order_prefill_confirm))
                            putString("bottomBtnText", getString(R.string.pre_order_prefill_ignore))
                            putInt("bottomButtonBackgroundDrawable", -1)
                            putInt("bottomButtonTextColor", -1)
                        }
                        // Shown on parentFragmentManager, which is the manager the fragment-level
                        // setFragmentResultListener in onBindActivity listens on; showing it
                        // elsewhere would leave the answer unheard.
                        val fragment = TwoVerticalButtonDialogFragment()
                        fragment.arguments = bundle
                        fragment.show(
                            this@PreOrderPickUpInfoFragment.parentFragmentManager,
                            TwoVerticalButtonDialogFragment::class.simpleName,
                        )
                    } else {
                        // Without the question, the info is saved for this line only, as if the
                        // bottom button had been chosen.
                        requestPreOrderData(overwrite = false)
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The date dialog is shown on childFragmentManager, so its result arrives there.
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_DATE", viewLifecycleOwner) { _, bundle: Bundle ->
            val date = bundle.getString("BUNDLE_KEY_DATE")
            // The end date is the picked start plus pickUpPeriod days, so a start with
            // pickUpPeriod 3 gives an end three days later. A null period adds 0, making the end
            // equal to the start.
            viewModel.pickUpDateStart = date
            viewModel.pickUpDateEnd =
                DateFormatter.ElvaToAPIDateFormat.fromCalendar(
                    DateFormatter.ElvaToAPIDateFormat.toCalendar(date)
                        ?.apply {
                            add(Calendar.DAY_OF_YEAR, navArgs.product.product.pickUpPeriod ?: 0)
                        },
                )
            // The field is refreshed from both recomputed dates rather than from the raw picked
            // string.
            this@PreOrderPickUpInfoFragment.requireActivity()
                .runOnUiThread {
                    binding.tvDate.setText(viewModel.preOrderPickUpDate())
                }
        }
    }

    fun showPickUpDateDialog() {
        // `!= true` treats a null isFixedPickUpPeriod as not fixed. The dialog also needs both
        // product bounds; when either is missing, a tap does nothing.
        if (navArgs.product.product.isFixedPickUpPeriod != true &&
            (navArgs.product.product.pickUpDateStart != null && navArgs.product.product.pickUpDateEnd != null)
        ) {
            val fragment = BottomPickDateDialogFragment()
            fragment.arguments =
                BottomPickDateDialogFragmentArgs(
                    startDate = navArgs.product.product.pickUpDateStart,
                    endDate = navArgs.product.product.pickUpDateEnd,
                    selectedDate = viewModel.pickUpDateStart,
                    title = getString(R.string.pre_order_pickup_info_calendar_title),
                    dateFormatter = DateFormatter.ElvaToAPIDateFormat,
                ).toBundle()
            // childFragmentManager matches the REQUEST_KEY_DATE listener registered in
            // onViewCreated.
            fragment.show(childFragmentManager, null)
        }
    }

    private fun requestPreOrderData(overwrite: Boolean) {
        // The product ID, store number and overwrite flag go to the view model; its restfulCommon
        // result is handled by the observer in onSetupViews.
        viewModel.requestPickUpInfo(
            navArgs.product.product.id,
            // store number 0 when no pick-up store is chosen
            if (navArgs.isWithoutStore) {
                0
            } else {
                // Confirm has already rejected a null selection when a store is in use, so this is
                // non-null on that path.
                binding.viewStoreFilter.selectedStore?.store_no
            },
            overwrite,
        )
    }
}
