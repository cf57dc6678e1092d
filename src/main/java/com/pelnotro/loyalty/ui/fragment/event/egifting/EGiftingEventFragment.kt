package com.pelnotro.loyalty.ui.fragment.event.egifting

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.egifting.EGiftingEventTab
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.databinding.FragmentEgiftingEventBinding
import com.pelnotro.loyalty.ui.custom.event.egifting.EGiftingTabView
import e3.EGiftingViewModel
import e3.PaymentViewModel
import e3.SecondaryViewModel
import f4.BackClickAction
import f4.CartClickAction
import f4.EGiftingEventFragmentArgs
import i3.FeatureFlags
import i3.NavigationHelper
import k3.viewBinding
import p3.EGiftingTabAdapter
import p3.ItemClickListener
import app.base.BaseFragment
import w2.ProductObserver
import w2.TabObserver
import z2.ObservableObserver

/**
 * Event E-Gifting Fragment
 *
 * Handles event E-Gifting user interface and interaction.
 */
class EGiftingEventFragment : BaseFragment(R.layout.fragment_egifting_event) {

    // Binding
    private val binding by viewBinding(FragmentEgiftingEventBinding::bind)

    // ViewModel
    private val eventViewModel by navGraphViewModels<PaymentViewModel>(R.id.nested_nav_event_egifting)
    private val secondaryViewModel by navGraphViewModels<SecondaryViewModel>(R.id.nested_nav_event_egifting)

    // Adapter
    private lateinit var tabAdapter: EGiftingTabAdapter

    // Other variables
    private val navArgs by navArgs<EGiftingEventFragmentArgs>()
    private lateinit var tabList: List<EGiftingTabView>
    private val tertiaryViewModel by navGraphViewModels<EGiftingViewModel>(R.id.nested_nav_event_egifting)

    override fun isNavigationHidden(): Boolean = false

    override fun initViews() {
        tabList = listOf(binding.tabHome, binding.tabProduct, binding.tabVoucher, binding.tabReceipt)

        binding.viewAppToolbar.run {
            setOnEvent(AppToolbarEvent.BACK, BackClickAction(this@EGiftingEventFragment))
            setOnEvent(AppToolbarEvent.CART, CartClickAction(this@EGiftingEventFragment))
        }

        tabAdapter = EGiftingTabAdapter(this)
        binding.vpTab.adapter = tabAdapter
        // Keeps all four tab pages alive, one for each entry in tabList.
        binding.vpTab.offscreenPageLimit = 4
        // Swiping is off, so pages change only through tab clicks.
        binding.vpTab.isUserInputEnabled = false

        // The view models are scoped to the nested event graph and outlive this view, so Home is
        // chosen only on first entry and a recreated view keeps the earlier tab.
        if (eventViewModel.selectedTab.value == null) {
            eventViewModel.navigateToTab(EGiftingEventTab.Home)
        }

        eventViewModel.tabResource.startRequest(request = eventViewModel.fetchTabs())
        // Payment options are requested only when the feature flag is on.
        if (FeatureFlags.isEnabled()) eventViewModel.paymentOptionResource.startRequest(request = eventViewModel.fetchPaymentOptions())
    }

    override fun bindTabClicks() {
        val onTabSelected: (EGiftingEventTab) -> Unit = { tab ->
            eventViewModel.navigateToTab(tab)
        }

        tabList.forEach { tab -> tab.setOnClickListener(ItemClickListener(onTabSelected, tab, 1)) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this ties the callback to the fragment's lifecycle, so it is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                // Back first pops this screen, then jumps to the passed destination; -1 and the
                // shop-easy container are skipped, so those cases only pop.
                if (navArgs.destinationId != -1 && navArgs.destinationId != R.id.nav_shop_easy_container) {
                    NavigationHelper.navigateTo(navArgs.destinationId)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeViewModels() {
        eventViewModel.selectedTab.observe(viewLifecycleOwner, TabObserver(this, 8))

        // Loading state is observed only while no payment option is held yet.
        if (eventViewModel.paymentOption.value == null)
            eventViewModel.paymentOptionResource.observable.observe(viewLifecycleOwner, ObservableObserver(this, 7))

        eventViewModel.paymentOption.observe(viewLifecycleOwner, ProductObserver(this, 12))
    }
}
