package app.ralleno

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FragmentDeferredProvider
import app.callbacks.FragmentDeferredTask
import app.callbacks2.DispatchLambda
import app.diff.DiffCallback
import app.factories.ViewModelFactoryProducer
import app.elvato.request.PurchasedProductsRequest
import app.valbetec.ElvaToRedeemCodeAdapter
import app.sorting.RedeemCodeListViewModel
import app.sorting.ElvaToSortingViewModel
import app.ui.helpers.PromoCallbacks
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentElvaToRedeemCodeListBinding
import com.google.android.material.button.MaterialButton

/**
 * Lists the user's redeem codes, with toggle buttons switching between unused and
 * cancelled/expired codes.
 */
class ElvaToRedeemCodeListFragment :
    BaseTypedFragment(R.layout.fragment_shop_easy_redeem_code_list) {

    val binding: FragmentElvaToRedeemCodeListBinding by viewBindingOf(this, FragmentElvaToRedeemCodeListBinding::bind)

    val elvaToRedeemViewModel: ElvaToSortingViewModel by viewModels(
        factoryProducer = ViewModelFactoryProducer(1, this)
    )

    val listViewModel: RedeemCodeListViewModel by viewModels()

    /**
     * The adapter is built with the fragment, but the observer reads binding only when items
     * change, so binding is not touched at construction.
     */
    val adapter = ElvaToRedeemCodeAdapter(R.layout.holder_shop_easy_redeem_code).apply {
        setDiffCallback(
            DiffCallback()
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

    val actionButton: MaterialButton by lazy(FragmentDeferredProvider(4, this))

    val toolbarButton by lazy(FragmentDeferredTask(2, this))

    override fun loadData() {
        // Data is requested once per loadData call; results are not read here.
        this.listViewModel.repository.api.startRequest(request = PurchasedProductsRequest(1, null))
    }

    override fun onBindActivity() {
        this.setupRecyclerView(this.binding.rvRedeemCode, this.adapter)
        // Only clicks on these child ids reach onItemChildClickListener; a new clickable view in
        // the holder must be listed here too.
        this.adapter.addChildClickViewIds(
            R.id.view_expandable_redeem_code,
            R.id.tv_code,
            R.id.iv_copy_code,
            R.id.btn_redeem,
            R.id.btn_confirm_redeem
        )
        this.adapter.onItemChildClickListener = RedeemCodeClickListener(this.adapter, this)
    }

    override fun onInitialize() {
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

        val callback = DispatchLambda(2, this)
        // Registering again on every onStart replaces the listener for this key instead of adding
        // one, and it is dropped when the view lifecycle ends.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_CHECKBOX_SELECTION",
            viewLifecycleOwner,
            PromoCallbacks(callback)
        )
    }


    override fun onSetupViews() {
        super.onSetupViews()
        // Observers are tied to viewLifecycleOwner, so a recreated view does not get duplicate
        // observers.
        this.listViewModel.redeemCodes.observe(
            this.viewLifecycleOwner, Observer(RedeemCodeListObserver(this, 0))
        )
        this.listViewModel.redeemResource.observe(
            this.viewLifecycleOwner, Observer(ElvaToResourcesHandler(this))
        )
        this.listViewModel.errorMessage.observe(
            this.viewLifecycleOwner, Observer(ShareErrorHandler(this, 0))
        )
    }

    companion object {

    }



}
