/*
 * Shows a vertical gift list with pull-to-refresh and hides the bottom bar. Two view models work
 * together: prizeViewModel supplies the adapter's loading state, while luckyDrawViewModel supplies
 * a paged list that is observed and refreshed by the swipe gesture. Item events go to a listener
 * built with this fragment.
 */
package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import kotlin.reflect.KProperty
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawMyPrizeBinding
import com.pelnotro.loyalty.R
import dratetec.ListObserver
import app.gift.list.GiftListAdapter
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.viewBindingOf
import app.luckydraw.LuckyDrawLazyAction
import app.luckydraw.LuckyDrawMyPrizeFragmentArgs
import app.luckydraw.LuckyDrawNavFragment
import app.luckydraw.MyPrizeGiftListener
import app.scratchcard.PrizeRefreshListener
import app.viewmodel.GiftListViewModel
import app.viewmodel.GiftPagingViewModel

class LuckyDrawMyPrizeFragment :
    BaseFragment(R.layout.fragment_lucky_draw_my_prize) {

    val binding by viewBindingOf(FragmentLuckyDrawMyPrizeBinding::bind)

    val navArgs by navArgs<LuckyDrawMyPrizeFragmentArgs>()

    val prizeViewModel by viewModels<GiftListViewModel>()

    /**
     * Scoped to this fragment; its factory comes from a LuckyDrawLazyAction built with this
     * fragment, and the cast throws ClassCastException on first access if that result is not a
     * factory.
     */
    val luckyDrawViewModel by viewModels<GiftPagingViewModel>(
        ownerProducer = { this@LuckyDrawMyPrizeFragment },
        factoryProducer = { LuckyDrawLazyAction(0, this).invoke() as ViewModelProvider.Factory }
    )

    /**
     * Assigned in onBindActivity; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var prizeAdapter: GiftListAdapter

    override fun shouldShowBottomBar(): Boolean = false

    override fun onBindActivity() {
        prizeAdapter = GiftListAdapter(prizeViewModel.loadingState, viewLifecycleOwner).apply {
            listener = MyPrizeGiftListener(this@LuckyDrawMyPrizeFragment)
        }
        binding.viewPrizeList.run {
            adapter = prizeAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding.swipeRefresh.applyRefreshColors()
        // Refresh calls invalidate on luckyDrawViewModel, not on prizeViewModel.
        binding.swipeRefresh.setOnRefreshListener { luckyDrawViewModel.invalidate() }
    }

    override fun onSetupViews() {
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed, even while the
        // fragment remains.
        luckyDrawViewModel.pagedList.observe(viewLifecycleOwner, ListObserver(this, 1))
    }

    companion object {
        /** The view-binding delegate's property, as the decompiled Java handlers read it. */
        @JvmField
        val PROPERTIES: Array<KProperty<Any?>> = arrayOf(LuckyDrawMyPrizeFragment::binding)
    }
}
