package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.PreOrderEventTab
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.ui.custom.event.preorder.PreOrderTabView
import f3.PreOrderPromoViewModel
import i3.FeatureSwitch
import i3.NavigationHelper
import i4.BackNavigationAction
import i4.CartNavigationAction
import i4.PreOrderEventFragmentArgs
import i4.TabNavigator
import k3.viewBinding
import m3.TabClickListener
import r3.PreOrderTabAdapter
import app.base.BaseFragment
import w2.ContentObserver
import w2.LoadingObserver
import w2.VoucherObserver
import z2.TabObserver

class PreOrderEventFragment : BaseFragment(R.layout.fragment_preorder_event) {
    private val bindingDelegate = viewBinding(ViewBinder)
    private val binding by bindingDelegate
    /**
     * Lazy because the nav controller is only reachable once the fragment is attached; the view
     * model lives on the nested pre-order graph's entry, so fragments in that graph share one
     * instance.
     */
    private val navGraphEntry by lazy { findNavController().getBackStackEntry(R.id.nested_nav_event_pre_order) }
    private val viewModel by createViewModelLazy(
        PreOrderPromoViewModel::class,
        { navGraphEntry.viewModelStore },
        { navGraphEntry.defaultViewModelProviderFactory }
    )

    private lateinit var tabList: List<PreOrderTabView>
    private lateinit var tabAdapter: PreOrderTabAdapter

    private val navArgs: PreOrderEventFragmentArgs by navArgs()

    override fun setupViews() {
        // The key text is built but not used any further
        arguments?.keySet()?.forEach {
            "Key : $it"
        }
        tabList = listOf(
            binding.tabHome,
            binding.tabProduct,
            binding.tabVoucher,
            binding.tabReceipt
        )
        binding.viewAppToolbar.run {
            setEventAction(AppToolbarEvent.BACK, BackNavigationAction(this@PreOrderEventFragment))
            setEventAction(AppToolbarEvent.CART, CartNavigationAction(this))
        }
        tabAdapter = PreOrderTabAdapter(this)
        with(binding.vpTab) {
            adapter = tabAdapter
        }
        // Keeps all four tab pages alive so switching tabs does not rebuild them.
        binding.vpTab.offscreenPageLimit = 4 // 4 tabs
        // Swiping is off; pages change only through tab selection.
        binding.vpTab.isUserInputEnabled = false

        val tabNavigator = TabNavigator(this)
        // Removed after reading so a later setupViews on the same fragment does not apply the
        // requested tab again.
        val tabId = arguments?.getInt("tabId", -1)
        arguments?.remove("tabId")
        if (tabId != null) {
            tabNavigator.selectTab(tabId)
        }

        // Defaults to Home only when nothing is selected yet, so a selection kept in the
        // graph-scoped view model survives view recreation.
        if (viewModel.selectedTab.value == null) {
            viewModel.selectTab(PreOrderEventTab.Home)
        }
        viewModel.homeRequest.startRequest { loadHomeContent() }
        viewModel.productRequest.startRequest { loadProductContent() }
        viewModel.voucherRequest.startRequest { loadVoucherContent() }
        viewModel.receiptRequest.startRequest { loadReceiptContent() }
        if (FeatureSwitch.isForceOff) {
            viewModel.featureRequest.startRequest { loadFeatureContent() }
        }
        viewModel.offerRequest.startRequest { loadOfferContent() }
    }


    override fun setTabClickListeners() {
        tabList.forEach { tab ->
            tab.setOnClickListener(
                TabClickListener(
                    { viewModel.selectTab(it) },
                    tab,
                    2
                )
            )
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tied to this fragment's lifecycle, so the callback is dropped when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                // After popping, goes back further only when a destination other than the shop
                // container was passed in.
                if (navArgs.destinationId != -1 && navArgs.destinationId != R.id.nav_shop_easy_container) {
                    NavigationHelper.navigateBack(navArgs.destinationId)
                }
            }
        })
    }

    override fun observeViewModel() {
        viewModel.run {
            selectedTab.observe(viewLifecycleOwner, TabObserver(this@PreOrderEventFragment, 13))
            // The feature request is observed only while no feature content is held.
            if(featureContent.value==null) {
                featureRequest.observable.observe(viewLifecycleOwner, ContentObserver(this@PreOrderEventFragment, 18))
            }
            featureContent.observe(viewLifecycleOwner, LoadingObserver(this@PreOrderEventFragment, 14))
            offerRequest.observable.observe(viewLifecycleOwner, VoucherObserver(this@PreOrderEventFragment, 18))
        }
    }

    override fun shouldShowToolbar() = false
}
