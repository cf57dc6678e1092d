/*
 * Builds a two-tab screen: a ViewPager2 whose adapter receives the navigation list type, tied to a
 * TabLayout through TabLayoutMediator. onBindActivity sets up the pager, tabs and tab listener,
 * and picks the starting tab from the list type. It then starts a background Timer that selects
 * that tab once the tab has title text. The timer and task are kept in fields so onDestroyView can
 * cancel them. onViewCreated separately starts a request through the view model's repository.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import app.valbetec.ElvaToPagerAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ralleno.ElvaToRedeemFragmentArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType
import com.pelnotro.loyalty.databinding.FragmentElvaToRedeemBinding
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.helpers.TabSelectionListener
import app.ui.helpers.viewBindingOf
import sorting.SortingViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

class ElvaToRedeemFragment : BaseFragment(R.layout.fragment_shop_easy_redeem) {

    private val binding by viewBindingOf(FragmentElvaToRedeemBinding::bind)
    private val navArgs by navArgs<ElvaToRedeemFragmentArgs>()
    private val viewModel by viewModels<SortingViewModel>()
    private var refreshTask: TimerTask? = null
    private var refreshTimer: Timer? = null
    var pagerAdapter: ElvaToPagerAdapter? = null

    override fun onBindActivity() {
        val listType = navArgs.type
        pagerAdapter = ElvaToPagerAdapter(this, listType)
        binding.vpList.apply {
            adapter = pagerAdapter
            // With only two pages, a limit of 2 keeps both pages created, so switching tabs does
            // not rebuild either one.
            offscreenPageLimit = 2
            // Swiping is disabled, so the page changes only through the tab listener below.
            isUserInputEnabled = false
        }
        val tabs = listOf(
            getString(R.string.shop_easy_redeem_tab_voucher),
            getString(R.string.shop_easy_redeem_tab_code),
        )
        // Passing false jumps straight to the page without a scroll animation.
        val onTabSelected: (Int) -> Unit = { position -> binding.vpList.setCurrentItem(position, false) }
        binding.viewTabToolbar.viewBinding.tabLayout.apply {
            removeAllTabs()
            val tabTitles = tabs.toMutableList()
            // The two false flags turn off the mediator's auto-refresh and smooth scroll, and each
            // tab's title is read from tabTitles by its position.
            TabLayoutMediator(this, binding.vpList, false, false) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
            addOnTabSelectedListener(TabSelectionListener(this) { tab -> onTabSelected(tab.position) })
            // The first tab starts bold: tab strip -> tab view -> its title text
            getTabAt(0)?.let { tab ->
                val tabStrip = getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                // These casts depend on the tab view's child layout and throw ClassCastException
                // if index 1 is not a TextView.
                val textView = tabView.getChildAt(1) as TextView
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            }

            // For example, Code.Unused maps to index 1, the code tab, and any unmatched type falls
            // back to index 0, the voucher tab.
            val initialTabIndex = when (listType) {
                ElvaToRedeemListType.Voucher.Unused.value,
                ElvaToRedeemListType.Voucher.UsedOrExpired.value -> 0
                ElvaToRedeemListType.Code.Unused.value,
                ElvaToRedeemListType.Code.CancelledOrExpired.value -> 1
                else -> 0
            }
            selectTab(getTabAt(initialTabIndex), true)
            // Polls until the initial tab has its title, then selects it on the UI thread
            refreshTimer?.cancel()
            val timer = Timer()
            refreshTimer = timer
            // Runs on the Timer's own thread every 100 ms, starting after 100 ms. It stops itself
            // once the fragment is detached or has no view, and keeps polling while the title is
            // null or empty.
            refreshTask = timer.schedule(100L, 100L) {
                if (!isAdded || this@ElvaToRedeemFragment.view == null) {
                    timer.cancel()
                    return@schedule
                }
                val tabLayout = binding.viewTabToolbar.viewBinding.tabLayout
                val initialTab = tabLayout.getTabAt(initialTabIndex)
                if (initialTab?.text.isNullOrEmpty()) {
                    return@schedule
                }
                // The selection is posted to the view because it must run on the main thread. The
                // timer is cancelled right after, so this happens once.
                tabLayout.post { tabLayout.selectTab(initialTab, true) }
                timer.cancel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops a pending poll from reaching the binding after the view is gone.
        refreshTask?.cancel()
        refreshTimer?.cancel()
    }

    override fun shouldShowBottomBar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.repository.apiWrapper.startRequest { APIManager.getElvaToFestiveUI() }
    }
}
