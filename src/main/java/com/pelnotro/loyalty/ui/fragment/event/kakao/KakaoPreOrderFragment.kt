/*
 * Lets the user pick a pickup date and a store for a Kakao pre-order. Two view models, both scoped
 * to the nested Kakao event navigation graph, hold the shared state: RedemptionViewModel carries
 * the stock, the chosen store and the pickup date, and RedemptionStoreStockViewModel builds the
 * store list. The store filter is filled from the stock detail id, and the earlier store is
 * checked again if it is still listed. The date field shows either the fixed redemption period or
 * the picked date, and a bottom-sheet date picker opens only for periods that are not fixed. The
 * pickup date is cleared once per fragment instance in onCreate, before any view is built.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.callbacks.BottomPickDateDialogFragmentArgs
import app.callbacks3.ConfirmClickListener
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showBottomSheetDialog
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionStoreStockViewModel
import app.viewmodel.RedemptionViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.custom.StoreFilterView
import com.pelnotro.loyalty.data.model.StoreFilterModel
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import kakao.ui.BundleDateListener

/**
 * Kakao Pre Order 日期與門市選取頁
 */
class KakaoPreOrderFragment : BaseFragment(R.layout.fragment_kakao_preorder) {

    val binding by viewBindingOf(KakaoPreOrderBindingFactory)

    /**
     * Resolved lazily because findNavController only works once the fragment is attached; the
     * entry lives as long as the nested graph stays on the back stack.
     */
    private val preOrderBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nested_nav_event_kakao)
    }

    val preOrderViewModel by createViewModelLazy(
        RedemptionViewModel::class,
        { preOrderBackStackEntry.viewModelStore },
        factoryProducer = { preOrderBackStackEntry.defaultViewModelProviderFactory }
    )
    /**
     * Points at the same graph entry as preOrderBackStackEntry, so both view models live in one
     * ViewModelStore.
     */
    private val storeStockBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nested_nav_event_kakao)
    }

    private val storeStockViewModel by createViewModelLazy(
        RedemptionStoreStockViewModel::class,
        { storeStockBackStackEntry.viewModelStore },
        factoryProducer = { storeStockBackStackEntry.defaultViewModelProviderFactory }
    )

    override fun onBindActivity() {
        // Reading the property forces the lazy view model to be created before the store list is
        // built.
        preOrderViewModel
        val redemptionStoreStockViewModel = storeStockViewModel

        // 設定 store filter list
        val stores = redemptionStoreStockViewModel
            .buildStockItems(
                preOrderViewModel.storeStock?.detail?.id
            )
            .map {
                RedemptionViewModel.toStoreFilter(it.store)
            }
        binding.viewStoreFilter.setStores(stores)

        // 把選中的店 check box 選起來
        preOrderViewModel.store?.let {
            // mapNotNull skips stores with no store_no, and the saved store is checked only when
            // its number is in the list, so a saved store "A" against stores "B" and null leaves
            // nothing checked.
            if (stores.mapNotNull { store -> store.store_no }.contains(it.store_no)) {
                binding.viewStoreFilter.setSelectedStore(it.store_no)
            }
        }
    }

    override fun onInitialize() {
        binding.tilDate.setEndIconOnClickListener { showDatePicker() }
        binding.tvDate.setOnClickAction { showDatePicker() }
        binding.btnConfirm.setOnClickAction(ConfirmClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives this fragment, so clearing here drops a date left from an
        // earlier visit; onCreate runs once per instance, while onViewCreated can run again when
        // the view is rebuilt, which lets a date picked in between show up.
        preOrderViewModel.pickUpDate = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewAppToolbar.leading = AppToolbar.Leading.BACK

        setFragmentResultListener("REQUEST_KEY_DATE", BundleDateListener(this))
        // A fixed period wins over any picked date; with neither, the field keeps the text the
        // layout gives it.
        when {
            preOrderViewModel.storeStock?.isFixedPeriod == true -> {
                binding.tvDate.setText(
                    preOrderViewModel.getRedemptionPeriodText(isJP = true)
                )
            }
            preOrderViewModel.pickUpDate != null -> {
                updateDateText()
            }
        }
    }

    fun showDatePicker() {
        // For fixed periods no picker opens, and the field is just refilled with the period text.
        if (preOrderViewModel.storeStock?.isFixedPeriod == true) {
            binding.tvDate.setText(
                preOrderViewModel.getRedemptionPeriodText(isJP = true)
            )
        } else if (findNavController().currentDestination?.id != R.id.frag_bottom_pickup_date) {
            // Opening is skipped while the navigation controller's current destination is the
            // pickup-date sheet; the picker gets the redemption range, the current date and the
            // API date format.
            showBottomSheetDialog(
                fragment = BottomPickDateDialogFragment().apply {
                    arguments = BottomPickDateDialogFragmentArgs(
                        startDate = preOrderViewModel.storeStock?.redemptionStart,
                        endDate = preOrderViewModel.storeStock?.redemptionEnd,
                        selectedDate = preOrderViewModel.pickUpDate,
                        dateFormatter = DateFormatter.APIDateFormat
                    ).toBundle()
                },
                fragmentManager = childFragmentManager
            )
        }
    }

    fun updateDateText() {
        // isJP is true only for a fixed period; a missing storeStock counts as not fixed and gives
        // false.
        binding.tvDate.setText(
            preOrderViewModel.getRedemptionPeriodText(
                isJP = preOrderViewModel.storeStock?.isFixedPeriod == true
            )
        )
    }

    override fun shouldShowBottomBar() = false
}

/**
 * Takes any List by copying it into a new ArrayList and passing that to setStores.
 */
fun StoreFilterView.setStores(storeList: List<StoreFilterModel>) = setStores(ArrayList(storeList))
