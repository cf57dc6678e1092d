/*
 * Shows the member's redeemable vouchers in two tabs, unused and used/expired, with a sort choice
 * and a share mode in which vouchers are selected. The voucher list comes from voucherViewModel,
 * and applySorting orders it by sortViewModel's choice before handing it to the adapter as a diff.
 * setSharing flips the adapter's sharing flag and fades the controls in or out, while
 * updateShareCount keeps the share button text and addButtonState in step with the selection.
 * onSetupViews routes LiveData results to handler objects and inline lambdas that update rows in
 * place. onInitialize and setSharing read the lateinit fields that onViewCreated assigns, so they
 * must run after it.
 */
package app.ralleno

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.diff.ElvaToRedeemVoucherDiffCallback
import app.download.ItemSpacingDecoration
import app.factory.ElvaToSortingViewModelFactory
import app.factory.SortingFactory
import app.valbetec.ElvaToRedeemVoucherAdapter
import app.sorting.PickUpDateComparator
import app.sorting.PickUpDateSequenceComparator
import app.sorting.PurchaseDateComparator
import app.sorting.PurchaseDateSequenceComparator
import app.sorting.SelectionViewModel
import app.sorting.ElvaToSortingViewModel
import app.sorting.VoucherPickupState
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOut
import app.ui.helpers.fadeOutAndHide
import app.ui.helpers.logJson
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.model.enumeration.FestiveGiftCardType
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.databinding.FragmentShopEasyRedeeemVoucherListBinding
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView
import com.google.android.material.button.MaterialButton
import dratetec.DrateTecTaskAction

open class ElvaToRedeemVoucherListFragment : BaseTypedFragment(R.layout.fragment_shop_easy_redeeem_voucher_list) {

    /**
     * The tab selected at start, resolved in onViewCreated from the page type; onInitialize
     * compares it with btnUsedExpired.
     */
    lateinit var defaultBtn: MaterialButton
    /**
     * Built with the button_height offset; setSharing switches its bottom padding on while
     * sharing.
     */
    lateinit var lastItemDecoration: ItemSpacingDecoration

    val binding by viewBindingOf(FragmentShopEasyRedeeemVoucherListBinding::bind)

    /**
     * The factory gets this fragment and RedeemVoucherSortingOptions, which supply the sort
     * options and the default sort.
     */
    val sortViewModel: ElvaToSortingViewModel by viewModels(
        factoryProducer = { ElvaToSortingViewModelFactory(this, RedeemVoucherSortingOptions()) })
    val voucherViewModel: VoucherPickupState by viewModels()

    /** Shared with the redeem screen, which holds it for all its pages. */
    private val selectionViewModel: SelectionViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * The adapter is built with the fragment, but the data observer reads binding only when rows
     * are inserted or moved.
     */
    val voucherAdapter = ElvaToRedeemVoucherAdapter(ListIndexCallback(this)).apply {
        setDiffCallback(ElvaToRedeemVoucherDiffCallback())
        // Keep the list scrolled to the top whenever items are inserted or moved.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.rvVoucher.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                binding.rvVoucher.scrollToPosition(0)
            }
        })
    }

    /**
     * Clears every selection and resets the share count to 0 before reloading the vouchers.
     */
    override fun refresh() {
        voucherAdapter.clearSelections()
        updateShareCount(0)
        voucherViewModel.loadVouchers()
    }

    /**
     * busy is set only when index is null and sendFestive is true, and autoRefresh only for the
     * video gift type. Any non-null index, even -1, still starts the OTP request: index -1 with
     * sendFestive false leaves shareCount alone but requests OTP.
     */
    fun applyShareSelection(index: Int?, shareType: String?, sendFestive: Boolean) {
        getShareViewModel().busy = (index == null) && sendFestive
        getShareViewModel().autoRefresh = shareType == FestiveGiftCardType.Video.type
        if (index != null && index != -1) getShareViewModel().shareCount =
            getShareViewModel().getSelectedShare()?.sendFestive?.get(index)?.id
        if ((index != null) || sendFestive) getShareViewModel().getSelectedShare()
            ?.let { getShareViewModel().startRequestOTPRequest(it.shareType) }
    }

    /**
     * Both descending sorts wrap a base date comparator in a sequence comparator. Any other
     * selection keeps the order from getVouchers, and the result is copied into a mutable list for
     * the diff.
     */
    fun applySorting() {
        with(this.voucherViewModel) {
            var items = this.getVouchers()
            val selected = sortViewModel.selectedSorting

            items = when (selected) {
                ElvaToSorting.RedeemVoucher.PurchaseDateDescending -> items.sortedWith(
                    PurchaseDateSequenceComparator<ElvaToRedeemVoucher>(PurchaseDateComparator<ElvaToRedeemVoucher>()) as Comparator<ElvaToRedeemVoucher>)

                ElvaToSorting.RedeemVoucher.ExpiryDateDescending -> items.sortedWith(
                    PickUpDateSequenceComparator<ElvaToRedeemVoucher>(PickUpDateComparator<ElvaToRedeemVoucher>()) as Comparator<ElvaToRedeemVoucher>)

                else -> items
            }

            voucherAdapter.setDiffNewData(items.toMutableList())
        }
    }

    /**
     * Stores the mode, disables the adapter and clears selections, then re-diffs the same
     * vouchers. Turning the mode on forces sharing off and hides the share icon and label.
     */
    fun setShareMode(enabled: Boolean) {
        voucherViewModel.isShareMode = enabled
        voucherAdapter.disabled = enabled
        voucherAdapter.clearSelections()
        voucherAdapter.setDiffNewData(voucherViewModel.getVouchers().toMutableList())
        if (enabled) setSharing(false)
        binding.ivShare.setVisible(!enabled)
        binding.tvShare.setVisible(!enabled)
    }

    fun updateShareCount(count: Int) {
        logJson("updateShareCount , count : $count", this)
        // The count fills the shop_easy_share_count format string.
        binding.btnShare.text = String.format(getString(R.string.shop_easy_share_count), count)
        // The share button can be used once a voucher is selected.
        voucherViewModel.addButtonState.value = count > 0
    }

    fun setSharing(enabled: Boolean) {
        // Runs only on a real change, so repeated calls do not replay the fades or the payload
        // rebind.
        if (enabled != voucherAdapter.sharing) {
            voucherAdapter.sharing = enabled
            if (!enabled) {
                voucherAdapter.clearExpandedItems()
                // Leaving sharing reports zero selected through the adapter's selection callback.
                voucherAdapter.onSelectionChanged.invoke(0)
            }
            // The "payload_share" payload asks every row for a partial rebind rather than a full
            // one.
            voucherAdapter.notifyItemRangeChanged(
                0,
                voucherAdapter.itemCount,
                "payload_share"
            )
            val f3 = binding

            val fadeDuration = 300L

            // These views fade out while sharing and back in after; the cancel button and flShare
            // do the opposite.
            val togglableViews = listOf(
                f3.btnUnused,
                f3.btnUsedExpired,
                f3.ivShare,
                f3.tvShare,
            )

            togglableViews.forEach { view ->
                if (enabled) view.fadeOut(fadeDuration) else view.fadeIn(fadeDuration)
            }
            with(f3.btnCancel) { if (enabled) fadeIn(fadeDuration) else fadeOutAndHide(fadeDuration) }
            with(f3.flShare) { if (enabled) fadeIn(fadeDuration) else fadeOutAndHide(fadeDuration) }

            // Entering sharing resets the count to 0.
            if (enabled) updateShareCount(0) else voucherAdapter.clearExpandedItems()
            lastItemDecoration.hasBottomPadding = enabled
            // Without invalidating, the changed padding would not show until the next layout pass.
            binding.rvVoucher.invalidateItemDecorations()
        }
    }

    override fun onBindActivity() {
        binding.rvVoucher.setupRecyclerView(voucherAdapter)
        // Taps on the expandable voucher and both bookmark icons reach VoucherClickListener.
        voucherAdapter.addChildClickViewIds(
            R.id.view_expandable_voucher,
            R.id.iv_collapse_bookmark,
            R.id.iv_expand_bookmark)
        voucherAdapter.setOnItemChildClickListener(VoucherClickListener(this, voucherAdapter))
    }

    override fun onInitialize() {
        // The used/expired list starts selected when the page was opened for it.
        voucherViewModel.showExpired = defaultBtn == binding.btnUsedExpired
        setupToggleButtons(
            binding.btnUnused,
            binding.btnUsedExpired,
            defaultBtn,
            { showVoucherList(false) },
            { showVoucherList(true) })

        // The share icon and label enter sharing, and cancel leaves it.
        listOf(binding.ivShare, binding.tvShare, binding.btnCancel).forEach {
            // setSharing ignores unchanged states, so passing the negated flag makes each tap flip
            // the mode.
            it.setOnClickAction { setSharing(!voucherAdapter.sharing) }
        }

        binding.btnShare.setOnClickAction { DrateTecTaskAction(1, this).invoke() }
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered in onStart and tied to viewLifecycleOwner, so it stops with
        // the view.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_CHECKBOX_SELECTION",
            viewLifecycleOwner) { _, bundle ->
            // The picked sorting collapses the expanded vouchers and re-sorts the list.
            bundle.getIntegerArrayList("BUNDLE_KEY_CHECKBOX_SELECTION")?.firstOrNull()?.let { index ->
                sortViewModel.sortingOptions.getOrNull(index)?.let { sorting ->
                    sortViewModel.selectedSorting = sorting
                    @Suppress("UNCHECKED_CAST")
                    (voucherAdapter.selections as MutableMap<Any?, ExpandableItemView.ItemViewState>).values.forEach { it.viewExpanded = false }
                    applySorting()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page type chooses btnUsedExpired only when it equals the UsedOrExpired value; any
        // other type falls back to btnUnused.
        defaultBtn = resolveTypedButton(binding.btnUnused) { type ->
            if (type == ElvaToRedeemListType.Voucher.UsedOrExpired.value) binding.btnUsedExpired else binding.btnUnused
        }
        lastItemDecoration = ItemSpacingDecoration(
            resources.getDimensionPixelOffset(R.dimen.button_height))
        binding.rvVoucher.addItemDecoration(lastItemDecoration)
    }

    override fun onSetupViews() {
        super.onSetupViews()
        // Result LiveData go to handler objects, so updates stop when the view is destroyed.
        voucherViewModel.voucherResult.observe(
            this.viewLifecycleOwner,
            Observer(ResourcesMainHandler(
                this,
                0
            )))
        voucherViewModel.addButtonState.observe(
            this.viewLifecycleOwner,
            Observer(AddButtonStateHandler(
                this,
                1
            )))
        voucherViewModel.productListResult.observe(
            this.viewLifecycleOwner,
            Observer(ProductListResultHandler(
                this,
                1
            )))
        // A fetched detail expands its voucher; a changed bookmark is shown on its voucher.
        voucherViewModel.repository.detailApi.observable.observe(this.viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                // A success with no response body leaves the list unchanged.
                val voucher = resources.response ?: return@handleRestfulAPIResponse
                val position = voucherAdapter.data.indexOfFirst { it.distributionId == voucher.distributionId }
                // A detail for a voucher no longer in the list (position -1) is ignored.
                if (position != -1) {
                    (voucherAdapter.selections[voucher.distributionId] as ExpandableItemView.ItemViewState?)?.viewExpanded = true
                    voucherAdapter.notifyItemChanged(position, "payload_expand")
                }
            }
        }
        voucherViewModel.repository.bookmarkApi.observable.observe(this.viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources, onSuccess = VoucherBookmarkToggle(this, resources))
        }
        getShareViewModel().festiveEGiftingListWrapper.observable
            .observe(this.viewLifecycleOwner, Observer(ResourcesDialogLambda(this)))
        getShareViewModel().shareFestiveEGiftWrapper.observable
            .observe(this.viewLifecycleOwner, Observer(ResourcesDialogHandler(this)))
        selectionViewModel.selectionResult.observable.observe(
            this.viewLifecycleOwner,
            Observer { mainActivity?.handleRestfulAPIResponse(it) { } })
    }

    /** Switches between the vouchers to pick up and the used/expired ones. */
    fun showVoucherList(expired: Boolean) {
        // showExpired is set before applySorting, which then reads the vouchers again.
        voucherViewModel.showExpired = expired
        voucherAdapter.clearSelections()
        updateShareCount(0)
        applySorting()
    }

    companion object

    /** Latest pick-up date first, or latest purchase first. */
    class RedeemVoucherSortingOptions : SortingFactory {
        /**
         * Purchase date descending is the default sort, and the first of the two options.
         */
        override fun defaultSorting(): ElvaToSorting = ElvaToSorting.RedeemVoucher.PurchaseDateDescending

        override fun sortingOptions(): List<ElvaToSorting> = listOf(
            ElvaToSorting.RedeemVoucher.PurchaseDateDescending,
            ElvaToSorting.RedeemVoucher.ExpiryDateDescending,
        )
    }
}
