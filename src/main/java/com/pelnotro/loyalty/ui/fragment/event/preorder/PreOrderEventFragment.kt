/*
 * Shows the pre-order event screen as a four-page pager driven by tab views, with all state in a
 * view model kept in the nested navigation graph's back stack entry. onBindActivity builds the tab
 * list and adapter, applies a requested tab and starts the data loads. onInitialize wires the tab
 * clicks, and onSetupViews observes the selected tab, the festive tab icons and the store list.
 * tabList and tabAdapter are lateinit, so onBindActivity must run before onInitialize or
 * onSetupViews touches them.
 */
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
import app.viewmodel.PreOrderPromoViewModel
import app.download.NavigationManager
import app.ui.helpers.viewBindingOf
import app.base.BaseFragment

class PreOrderEventFragment : BaseFragment(R.layout.fragment_preorder_event) {
    private val bindingDelegate = viewBindingOf(ViewBinder)
    private val binding by bindingDelegate
    /**
     * Lazy, so the entry is looked up only when the view model is first used; getBackStackEntry
     * throws if the nested graph is not on the back stack.
     */
    private val navGraphEntry by lazy { findNavController().getBackStackEntry(R.id.nested_nav_event_pre_order) }
    /**
     * Stored in the graph entry's store, so the selected tab and festive content outlive this
     * fragment's view while the graph stays on the back stack.
     */
    private val viewModel by createViewModelLazy(
        PreOrderPromoViewModel::class,
        { navGraphEntry.viewModelStore },
        { navGraphEntry.defaultViewModelProviderFactory }
    )

    private lateinit var tabList: List<PreOrderTabView>
    private lateinit var tabAdapter: PreOrderTabAdapter

    private val navArgs: PreOrderEventFragmentArgs by navArgs()

    override fun onBindActivity() {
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
            // Back goes through the back-press callback registered in onAttach.
            setEventAction(AppToolbarEvent.BACK) { activity?.onBackPressedDispatcher?.onBackPressed() }
            setEventAction(AppToolbarEvent.CART) { findNavController().navigate(R.id.frag_preorder_shopping_cart) }
        }
        tabAdapter = PreOrderTabAdapter(this)
        with(binding.vpTab) {
            adapter = tabAdapter
        }
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not rebuild
        // them.
        binding.vpTab.offscreenPageLimit = 4 // 4 tabs
        // Swiping is off, so pages change only through selectedTab.
        binding.vpTab.isUserInputEnabled = false

        // Removed after reading so a later onBindActivity on the same fragment does not apply the
        // requested tab again.
        val tabId = arguments?.getInt("tabId", -1)
        arguments?.remove("tabId")
        if (tabId != null) {
            viewModel.setPosition(tabId)
        }

        // Home is picked only when the view model holds no tab yet, so a tab kept from an earlier
        // view stays.
        if (viewModel.selectedTab.value == null) {
            viewModel.selectTab(PreOrderEventTab.Home)
        }
        viewModel.banners.startRequest { viewModel.loadBanners() }
        viewModel.products.startRequest { viewModel.loadProducts() }
        viewModel.categories.startRequest { viewModel.loadCategories() }
        viewModel.vouchers.startRequest { viewModel.loadVouchers() }
        viewModel.receipts.startRequest { viewModel.loadReceipts() }
        // The festive tab icons are fetched only while none are held.
        if (viewModel.festiveContent.value == null) {
            viewModel.festiveUI.startRequest { viewModel.loadFestiveUI() }
        }
        viewModel.storeList.startRequest { viewModel.loadStores() }
    }


    override fun onInitialize() {
        tabList.forEach { tab ->
            tab.setOnClickListener {
                // A tab view whose selectedTab is null does nothing on click.
                tab.selectedTab?.let { viewModel.selectTab(it) }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tied to this fragment's lifecycle and enabled from the start, so it handles every back
        // press while the fragment is active.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                // After popping, the app switches containers only for a real tab id other than the
                // shop container's, for example not when popBackTabId is -1.
                if (navArgs.popBackTabId != -1 && navArgs.popBackTabId != R.id.nav_shop_easy_container) {
                    NavigationManager.navigateToContainer(navArgs.popBackTabId)
                }
            }
        })
    }

    override fun onSetupViews() {
        viewModel.run {
            selectedTab.observe(viewLifecycleOwner) { tab ->
                // Pages follow the tab values 0 to 3, and only the chosen tab view is marked.
                binding.vpTab.setCurrentItem(tab.value, false)
                tabList.forEach { it.isSelected = it.selectedTab == tab }
            }
            // The festive request is observed only while no festive content is held.
            if(festiveContent.value==null) {
                festiveUI.observable.observe(viewLifecycleOwner) { resources ->
                    mainActivity?.handleRestfulAPIResponse(resources) {
                        // Writing festiveContent hands the response to the observer below, which
                        // reloads all four tab icons.
                        festiveContent.value = resources.response
                    }
                }
            }
            festiveContent.observe(viewLifecycleOwner) { festive ->
                binding.tabHome.loadImage(festive?.elvatoMenu)
                binding.tabProduct.loadImage(festive?.productListingMenu)
                binding.tabVoucher.loadImage(festive?.myPickupTicketMenu)
                binding.tabReceipt.loadImage(festive?.orderRecordMenu)
            }
            storeList.observable.observe(viewLifecycleOwner) { resources ->
                handleResponse(resources, storeList)
            }
        }
    }

    override fun shouldShowBottomBar() = false
}
