package app.ralleno

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchLambda
import app.callbacks.FragmentDeferredAction
import app.callbacks.ViewModelFactoryProducer
import app.citi.StepThreeResultHandler
import app.citi.StepTwoAction
import app.diff.ElvaToRedeemVoucherDiffCallback
import app.download.ItemSpacingDecoration
import app.elvato.request.PurchasedElvaToProductsRequest
import app.valbetec.ElvaToRedeemVoucherAdapter
import app.sorting.PickUpDateComparator
import app.sorting.PickUpDateSequenceComparator
import app.sorting.PurchaseDateComparator
import app.sorting.PurchaseDateSequenceComparator
import app.sorting.SelectionViewModel
import app.sorting.ElvaToSortingViewModel
import app.sorting.VoucherPickupState
import app.toggle.ToggleCheckedAction
import app.ui.helpers.PromoCallbacks
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOut
import app.ui.helpers.fadeOutAndHide
import app.ui.helpers.logJson
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.FestiveGiftCardType
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.databinding.FragmentElvaToRedeeemVoucherListBinding
import com.google.android.material.button.MaterialButton
import dratetec.DrateTecListCallback
import dratetec.DrateTecTaskAction

open class ElvaToRedeemVoucherListFragment : BaseTypedFragment(R.layout.fragment_shop_easy_redeeem_voucher_list) {

    lateinit var defaultBtn: MaterialButton
    lateinit var lastItemDecoration: ItemSpacingDecoration

    val binding by viewBindingOf(FragmentElvaToRedeeemVoucherListBinding::bind)

    private val sortViewModel: ElvaToSortingViewModel by viewModels(
        factoryProducer = ViewModelFactoryProducer(this, 1))
    val voucherViewModel: VoucherPickupState by viewModels()

    private val selectionViewModel: SelectionViewModel by lazy(FragmentDeferredAction(this, 2))
    /**
     * The adapter is built with the fragment, but its observer reads binding, so it relies on item
     * changes arriving only while the view exists.
     */
    private val voucherAdapter = ElvaToRedeemVoucherAdapter(ListIndexCallback(this)).apply {
        setDiffCallback(ElvaToRedeemVoucherDiffCallback())
        // Keep the list scrolled to the top whenever items are inserted or moved.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Inserts and moves, such as a refresh or a re-sort, scroll back to the first item so
            // the top of the new order is shown.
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
     * Selections and the share count are cleared before refetching, so a stale selection never
     * carries over to the new list.
     */
    override fun refresh() {
        voucherAdapter.clearSelections()
        updateShareCount(0)
        voucherViewModel.repository.purchasedProductsWrapper.startRequest(
            request = PurchasedElvaToProductsRequest(1, null))
    }

    /**
     * An index of -1 leaves shareCount unchanged but still requests an OTP, because it is
     * non-null. A null index requests one only when sendFestive is true.
     */
    fun applyShareSelection(index: Int?, shareType: String?, sendFestive: Boolean) {
        getShareViewModel().busy = (index == null) && sendFestive
        getShareViewModel().autoRefresh = shareType == FestiveGiftCardType.Video.type
        if (index != null && index != -1) getShareViewModel().shareCount =
            getShareViewModel().getSelectedShare()?.sendFestive?.get(index)?.id
        if ((index != null) || sendFestive) getShareViewModel().getSelectedShare()
            ?.let { getShareViewModel().requestOTP(it.shareType) }
    }

    fun applySorting() {
        with(this.voucherViewModel) {
            var items = this.getVouchers()
            val selected = sortViewModel.selectedSorting

            // Any sorting other than the two listed keeps the order from getVouchers.
            items = when (selected) {
                ElvaToSorting.RedeemVoucher.PurchaseDateDescending -> items.sortedWith(
                    PurchaseDateSequenceComparator(PurchaseDateComparator()))

                ElvaToSorting.RedeemVoucher.ExpiryDateDescending -> items.sortedWith(
                    PickUpDateSequenceComparator(PickUpDateComparator()))

                else -> items
            }

            voucherAdapter.submitVouchers(items.toMutableList())
        }
    }

    /**
     * The list is resubmitted so every item rebinds with the new disabled state. Entering share
     * mode also leaves sharing, and the share icon and label stay hidden while it lasts.
     */
    fun setShareMode(enabled: Boolean) {
        voucherViewModel.isShareMode = enabled
        voucherAdapter.disabled = enabled
        voucherAdapter.clearSelections()
        voucherAdapter.submitVouchers(voucherViewModel.getVouchers().toMutableList())
        if (enabled) setSharing(false)
        setVisible(binding.ivShare, !enabled)
        setVisible(binding.tvShare, !enabled)
    }

    fun updateShareCount(count: Int) {
        logJson("updateShareCount , count : $count", this)
        binding.btnShare.text = String.format(getString(R.string.shop_easy_share_count), count)
    }

    fun setSharing(enabled: Boolean) {
        // Nothing runs when the state is already set, so the fades are not replayed and selections
        // are not reset twice.
        if (enabled != voucherAdapter.sharing) {
            voucherAdapter.sharing = enabled
            if (!enabled) {
                voucherAdapter.clearExpandedItems()
                // Leaving sharing reports zero selected items to the selection listener.
                voucherAdapter.onSelectionChanged.invoke(0)
            }
            // The "payload_share" payload lets items do a partial rebind instead of a full redraw.
            voucherAdapter.notifyItemRangeChanged(
                0,
                voucherAdapter.itemCount,
                "payload_share"
            )
            val f3 = binding

            val fadeDuration = 300L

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

            if (enabled) updateShareCount(0) else voucherAdapter.clearExpandedItems()
            // While sharing, the last item gets extra bottom space from the button_height
            // dimension. invalidateItemDecorations is needed to apply this to items already laid
            // out.
            lastItemDecoration.hasBottomPadding = enabled
            binding.rvVoucher.invalidateItemDecorations()
        }
    }

    override fun onBindActivity() {
        binding.rvVoucher.setupRecyclerView(voucherAdapter)
        voucherAdapter.setExpandableViews(
            R.id.view_expandable_voucher,
            R.id.iv_collapse_bookmark,
            R.id.iv_expand_bookmark)
        voucherAdapter.itemListener = VoucherItemListener(this, voucherAdapter)
    }

    override fun onInitialize() {
        setupToggleButtons(
            binding.btnUnused,
            binding.btnUsedExpired,
            defaultBtn,
            ToggleCheckedAction(1, this),
            VoucherToggleAction(0, this))

        listOf(binding.ivShare, binding.tvShare, binding.btnCancel).forEach {
            it.setOnClickAction(StepTwoAction(
                this,
                2
            ))
        }

        binding.btnShare.setOnClickAction(DrateTecTaskAction(1, this))
    }

    override fun onStart() {
        super.onStart()
        // The listener is tied to viewLifecycleOwner, so it is removed with the view and
        // registered again on each start.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_CHECKBOX_SELECTION",
            viewLifecycleOwner,
            PromoCallbacks(StepThreeResultHandler(this, 1)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // defaultBtn and lastItemDecoration are lateinit and assigned here; setSharing reads
        // lastItemDecoration, so it must not run before this point.
        defaultBtn = resolveTypedButton(binding.btnUnused, DrateTecListCallback(
            this,
            1))
        lastItemDecoration = ItemSpacingDecoration(
            resources.getDimensionPixelOffset(R.dimen.button_height))
        binding.rvVoucher.addItemDecoration(lastItemDecoration)
    }

    override fun onSetupViews() {
        super.onSetupViews()
        // All observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // none are duplicated when it is recreated.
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
                0
            )))
        voucherViewModel.productListResult.observe(
            this.viewLifecycleOwner,
            Observer(ProductListResultHandler(
                this,
                0
            )))
        getShareViewModel().festiveEGiftingListWrapper.getObservable()
            .observe(this.viewLifecycleOwner, Observer(ResourcesDialogLambda(this)))
        getShareViewModel().shareFestiveEGiftWrapper.getObservable()
            .observe(this.viewLifecycleOwner, Observer(ResourcesDialogHandler(this)))
        selectionViewModel.selectionResult.observe(
            this.viewLifecycleOwner,
            Observer(DispatchLambda(3, this)))
    }

    companion object
}
