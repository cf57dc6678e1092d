/*
 * Lists redeem codes, lets the user switch between the unused and cancelled/expired lists with two
 * toggle buttons, and lets them pick a sorting from a child dialog. Codes flow from
 * listViewModel.redeemCodes into showCodes, which orders them by
 * elvaToRedeemViewModel.selectedSorting and diffs them into the adapter. Row clicks go to
 * RedeemCodeClickListener. A fetched detail expands its row, a confirmation reloads the codes, and
 * error messages go to ShareErrorHandler.
 */
package app.ralleno

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.factory.ElvaToSortingViewModelFactory
import app.factory.SortingFactory
import app.sorting.ElvaToSortingViewModel
import app.sorting.RedeemCodeListViewModel
import app.sorting.RedeemCodePurchaseDateComparator
import app.sorting.RemarkDateComparator
import app.sorting.RemarkDateSequenceComparator
import app.ui.dialog.AppDialogLauncher
import app.ui.helpers.viewBindingOf
import app.valbetec.ElvaToRedeemCodeAdapter
import com.google.android.material.button.MaterialButton
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.databinding.FragmentShopEasyRedeemCodeListBinding
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView

class ElvaToRedeemCodeListFragment :
    BaseTypedFragment(R.layout.fragment_shop_easy_redeem_code_list) {

    val binding: FragmentShopEasyRedeemCodeListBinding by viewBindingOf(FragmentShopEasyRedeemCodeListBinding::bind)

    /**
     * Built by its factory with RedeemCodeSortingOptions, the source of the sortings that the
     * dialog result in onStart picks from by index.
     */
    val elvaToRedeemViewModel: ElvaToSortingViewModel by viewModels(
        factoryProducer = { ElvaToSortingViewModelFactory(this, RedeemCodeSortingOptions()) }
    )

    val listViewModel: RedeemCodeListViewModel by viewModels()

    /**
     * Created with the fragment, before any view exists; its data observer reaches the
     * RecyclerView through binding only when rows are inserted or moved.
     */
    val adapter = ElvaToRedeemCodeAdapter(R.layout.holder_shop_easy_redeem_code).apply {
        // Rows are matched by distribution id, so setDiffNewData in showCodes can update, move or
        // insert single rows instead of rebinding the whole list.
        setDiffCallback(
            RedeemCodeDiffCallback()
        )
        // Keep the list scrolled to the top whenever items are inserted or moved
        registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    binding.rvRedeemCode.scrollToPosition(0)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    binding.rvRedeemCode.scrollToPosition(0)
                }
            }
        )
    }

    /** The toggle checked first: the list type's button when one was passed, else "unused". */
    val actionButton: MaterialButton by lazy {
        // Any type other than the cancelled/expired value also maps to the unused button.
        resolveTypedButton(binding.btnUnused) { type ->
            if (type == ElvaToRedeemListType.Code.CancelledOrExpired.value) binding.btnCancelledExpired else binding.btnUnused
        }
    }

    /** Shows the confirmation dialogs of the code rows. */
    val toolbarButton by lazy { AppDialogLauncher(childFragmentManager) }

    /**
     * Also rerun after a confirmed redemption, from the confirmApi observer in onSetupViews.
     */
    override fun loadData() {
        this.listViewModel.loadCodes()
    }

    override fun onBindActivity() {
        this.setupRecyclerView(this.binding.rvRedeemCode, this.adapter)
        // Only clicks on these row views reach the listener set on the next line.
        this.adapter.addChildClickViewIds(
            R.id.view_expandable_redeem_code,
            R.id.tv_code,
            R.id.iv_copy_code,
            R.id.btn_redeem,
            R.id.btn_confirm_redeem
        )
        this.adapter.setOnItemChildClickListener(RedeemCodeClickListener(this.adapter, this))
    }

    override fun onInitialize() {
        // The cancelled/expired list starts selected when the page was opened for it.
        listViewModel.pendingSelection = actionButton == binding.btnCancelledExpired
        this.setupToggleButtons(
            this.binding.btnUnused,
            this.binding.btnCancelledExpired,
            this.actionButton,
            CartActionRunner(0, this),
            RedeemStartAction(this)
        )
    }

    override fun onStart() {
        super.onStart()

        // Registering again on every onStart replaces the listener for this key instead of adding
        // one, and it is dropped when the view lifecycle ends. The picked sorting re-sorts the
        // list.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_CHECKBOX_SELECTION",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getIntegerArrayList("BUNDLE_KEY_CHECKBOX_SELECTION")?.firstOrNull()?.let { index ->
                elvaToRedeemViewModel.sortingOptions.getOrNull(index)?.let {
                    // Reached only when the first index exists and lies within sortingOptions;
                    // with the two options, index 2 or an empty list leaves the sorting as it was.
                    // The items from getItems are then shown again in the new order.
                    elvaToRedeemViewModel.selectedSorting = it
                    showCodes(listViewModel.getItems())
                }
            }
        }
    }


    override fun onSetupViews() {
        super.onSetupViews()
        // Every delivered list passes through showCodes, so it is always shown in the current
        // sorting.
        this.listViewModel.redeemCodes.observe(
            this.viewLifecycleOwner, Observer { showCodes(it) }
        )
        // The success callback is empty, so only the activity's own response handling applies.
        this.listViewModel.redeemResource.observe(
            this.viewLifecycleOwner, Observer { mainActivity?.handleRestfulAPIResponse(it) {} }
        )
        // A fetched detail expands its row.
        this.listViewModel.repository.wrapper.observable.observe(this.viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                // A success without a body leaves the rows untouched.
                val code = resources.response ?: return@handleRestfulAPIResponse
                val position = adapter.data.indexOfFirst { it.distributionId == code.distributionId }
                // A detail for a code no longer listed is ignored. If selections holds no state
                // for the id, the row is still notified but is not marked expanded.
                if (position != -1) {
                    (adapter.selections[code.distributionId] as ExpandableItemView.ItemViewState?)?.viewExpanded = true
                    // RecyclerView passes this payload to the adapter's partial bind of this one
                    // row.
                    adapter.notifyItemChanged(position, "payload_expand")
                }
            }
        }
        // A confirmed code moves to the other list, so the codes are fetched again.
        this.listViewModel.repository.confirmApi.observable.observe(this.viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { loadData() }
        }
        this.listViewModel.errorMessage.observe(
            this.viewLifecycleOwner, Observer { ShareErrorHandler(this)(it) }
        )
    }

    /** Shows the codes in the selected sorting. */
    fun showCodes(codes: List<ElvaToRedeemCode>) {
        @Suppress("UNCHECKED_CAST")
        val comparator = RedeemCodePurchaseDateComparator<ElvaToRedeemCode>() as Comparator<ElvaToRedeemCode>
        // Any other sorting keeps the codes in the order received.
        val sorted = when (elvaToRedeemViewModel.selectedSorting) {
            ElvaToSorting.RedeemCode.PurchaseDateDescending -> codes.sortedWith(comparator)
            ElvaToSorting.RedeemCode.RetentionDateNearestFirst -> codes.sortedWith(RemarkDateSequenceComparator(RemarkDateComparator<ElvaToRedeemCode>()))
            else -> codes
        }
        // The copy goes through the diff callback, and any rows it inserts or moves trigger the
        // scroll to the top.
        adapter.setDiffNewData(sorted.toMutableList())
    }

    companion object {

    }

    /** Newest purchase first, or the nearest retention date first. */
    class RedeemCodeSortingOptions : SortingFactory {
        /**
         * The first of the options below.
         */
        override fun defaultSorting(): ElvaToSorting = ElvaToSorting.RedeemCode.PurchaseDateDescending

        override fun sortingOptions(): List<ElvaToSorting> = listOf(
            ElvaToSorting.RedeemCode.PurchaseDateDescending,
            ElvaToSorting.RedeemCode.RetentionDateNearestFirst,
        )
    }

    /** Codes are the same when their distribution ids match. */
    class RedeemCodeDiffCallback : DiffUtil.ItemCallback<ElvaToRedeemCode>() {
        override fun areItemsTheSame(oldItem: ElvaToRedeemCode, newItem: ElvaToRedeemCode) = oldItem.distributionId == newItem.distributionId

        /**
         * Equal ids with unequal contents make DiffUtil rebind the row in place rather than remove
         * and insert it.
         */
        override fun areContentsTheSame(oldItem: ElvaToRedeemCode, newItem: ElvaToRedeemCode) = oldItem == newItem
    }
}
