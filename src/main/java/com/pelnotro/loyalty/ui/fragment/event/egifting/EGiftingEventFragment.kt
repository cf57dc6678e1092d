/*
 * Runs an event e-gifting screen where four tab views switch the pages of a view pager, and the
 * chosen tab is kept in a PaymentViewModel scoped to the nested navigation graph. onBindActivity
 * builds the tab list, toolbar actions and adapter, sets a default tab and starts the brand and
 * payment-option requests. onInitialize sends tab clicks to the view model, and onSetupViews
 * observes the chosen tab and the request results. tabList and tabAdapter are lateinit, so
 * onBindActivity must set them before the other hooks touch them.
 */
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
import app.viewmodel.EGiftingViewModel
import app.viewmodel.PaymentViewModel
import app.viewmodel.SecondaryViewModel
import app.download.MemberSession
import app.download.NavigationManager
import app.ui.helpers.viewBindingOf
import app.base.BaseFragment

/**
 * Event E-Gifting Fragment
 *
 * Handles event E-Gifting user interface and interaction.
 */
class EGiftingEventFragment : BaseFragment(R.layout.fragment_egifting_event) {

    // Binding
    private val binding by viewBindingOf(FragmentEgiftingEventBinding::bind)

    // ViewModel
    private val eventViewModel by navGraphViewModels<PaymentViewModel>(R.id.nested_nav_event_egifting)
    private val secondaryViewModel by navGraphViewModels<SecondaryViewModel>(R.id.nested_nav_event_egifting)

    // Adapter
    private lateinit var tabAdapter: EGiftingTabAdapter

    // Other variables
    private val navArgs by navArgs<EGiftingEventFragmentArgs>()
    private lateinit var tabList: List<EGiftingTabView>
    private val tertiaryViewModel by navGraphViewModels<EGiftingViewModel>(R.id.nested_nav_event_egifting)

    override fun shouldShowBottomBar(): Boolean = true

    override fun onBindActivity() {
        tabList = listOf(binding.tabHome, binding.tabProduct, binding.tabVoucher, binding.tabReceipt)

        binding.viewAppToolbar.run {
            // Back goes through the back-press callback registered in onAttach.
            setEventAction(AppToolbarEvent.BACK) { activity?.onBackPressedDispatcher?.onBackPressed() }
            setEventAction(AppToolbarEvent.CART) { findNavController().navigate(R.id.frag_egifting_shopping_cart) }
        }

        tabAdapter = EGiftingTabAdapter(this)
        binding.vpTab.adapter = tabAdapter
        // A limit of 4 with four pages keeps every page built, so switching tabs does not recreate
        // them.
        binding.vpTab.offscreenPageLimit = 4
        // Swiping is off, so pages change only through the tab clicks and the selectedTab
        // observer.
        binding.vpTab.isUserInputEnabled = false

        // The default is set only when nothing is chosen, so a tab picked earlier in the
        // graph-scoped model survives view recreation.
        if (eventViewModel.selectedTab.value == null) {
            eventViewModel.navigateToTab(EGiftingEventTab.Home)
        }

        eventViewModel.brandsResource.startRequest(request = eventViewModel.fetchTabs())
        // Payment options are requested only for a logged-in member.
        if (MemberSession.isLoggedIn()) eventViewModel.paymentOptionResource.startRequest(request = eventViewModel.fetchPaymentOptions())
    }

    override fun onInitialize() {
        val onTabSelected: (EGiftingEventTab) -> Unit = { tab ->
            eventViewModel.navigateToTab(tab)
        }

        // A click does nothing when the tab view has no selectedTab.
        tabList.forEach { tab -> tab.setOnClickListener { tab.selectedTab?.let(onTabSelected) } }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and enabled from the start, so it replaces the default
        // back handling while the fragment is active.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                // After popping, this switches container only for a real destination id, meaning
                // neither -1 nor the shop container.
                if (navArgs.destinationId != -1 && navArgs.destinationId != R.id.nav_shop_easy_container) {
                    NavigationManager.navigateToContainer(navArgs.destinationId)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupViews() {
        eventViewModel.selectedTab.observe(viewLifecycleOwner) { tab ->
            // Pages follow the tab values 0 to 3, and only the chosen tab view is marked.
            binding.vpTab.setCurrentItem(tab.value, false)
            tabList.forEach { it.isSelected = it.selectedTab == tab }
        }

        // The observer is attached only while no payment option is stored, so later views reuse
        // the stored value without observing again.
        if (eventViewModel.paymentOption.value == null)
            eventViewModel.paymentOptionResource.observable.observe(viewLifecycleOwner) { resources ->
                mainActivity?.handleRestfulAPIResponse(resources) {
                    // The successful response is stored in paymentOption, which stops this
                    // observer from being attached for later views.
                    eventViewModel.paymentOption.value = resources.response
                }
            }

        eventViewModel.brandsResource.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { }
        }
    }
}
