/*
 * Shows promotions in a two-column grid that ends with a spacer row, with pull-to-refresh, click
 * handling and a cart-count badge. onBindActivity wires the RecyclerView, adapters and listeners.
 * onSetupViews attaches observers for the promotion list, session expiry, login state and the
 * header image, all bound to viewLifecycleOwner. reloadList refreshes the paged data by
 * invalidating the current source.
 */
package com.pelnotro.loyalty.ui.fragment.promo

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PromotionAdapter
import app.base.BaseFragment
import app.base.ContentHolder
import com.pelnotro.loyalty.databinding.FragmentPromoBinding
import app.download.SessionState
import app.fragment.callbacks.ErrorHandler
import app.paging.PromotionDiffCallback
import app.scratchcard.ErrorDialogCallback
import app.ui.helpers.PromoCallbacks
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.intDpToPx
import app.ui.helpers.viewBindingOf
import app.viewmodel.PromotionListViewModel
import com.pelnotro.loyalty.R
import ui.promo.CartCountObserver
import ui.promo.PromoBackgroundLoader
import ui.promo.PromoItemClickHandler
import ui.promo.PromoItemDecoration
import ui.promo.PromoSpanSizeLookup
import ui.promo.PromoToolbarUpdater
import ui.promo.PromotionListObserver
import ui.promo.SpacerAdapter

class PromoFragment : BaseFragment(R.layout.fragment_promo) {

    val binding by viewBindingOf(FragmentPromoBinding::bind)
    val viewModel by viewModels<PromotionListViewModel>()

    val promoAdapter = PromotionAdapter(PromotionDiffCallback())
    /**
     * Starts as RecyclerView.NO_POSITION (-1) until a position is stored.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindActivity() {
        // Sizes are converted from dp to pixels once; the 45 dp height also sets the spacer row's
        // height.
        val promoItemHeight = requireContext().intDpToPx(45).toInt()
        val interItemSpace = requireContext().intDpToPx(13).toInt()
        // Extra item appended after the promotions
        val bottomPadding = SpacerAdapter(promoItemHeight)
        // ConcatAdapter lists all promotion items first, so the spacer sits at position
        // promoAdapter.itemCount, after the last promotion.
        val concatAdapter = ConcatAdapter(promoAdapter, bottomPadding)

        val gridLayoutManager = GridLayoutManager(context, 2)
        // Two spans per row; the lookup decides each position's width and gets the fragment so it
        // can read its state.
        gridLayoutManager.spanSizeLookup = PromoSpanSizeLookup(this)

        binding.recyclerView.apply {
            adapter = concatAdapter
            layoutManager = gridLayoutManager
            // With no item animator, updates from the diff callback redraw items in place without
            // change animations.
            itemAnimator = null
            addItemDecoration(PromoItemDecoration(this@PromoFragment, interItemSpace))
        }

        promoAdapter.itemClickListener =
            ContentHolder(PromoItemClickHandler(this))

        binding.refreshLayout.applyRefreshColors()
        binding.refreshLayout.setOnRefreshListener(PromoCallbacks(this))

        screenState.cartCountView.observe(viewLifecycleOwner, CartCountObserver(this, 0))
    }

    override fun onSetupViews() {
        binding.toolbar.bindSecondaryState(screenState, viewLifecycleOwner)

        // Posting queues the toolbar update on the view's message loop, so it runs after this
        // setup returns.
        binding.toolbar.post(PromoToolbarUpdater(this))

        viewModel.promotionList.observe(viewLifecycleOwner, PromotionListObserver(this, 0))
        val sessionExpiredCallback = ErrorDialogCallback(this, 2)
        SessionState.sessionExpiredState.observe(viewLifecycleOwner) { sessionExpiredCallback(it) }
        observeScaledImage(binding.imageSummerSeasonalHeader, PromoBackgroundLoader())
        SessionState.loggedInState.observe(viewLifecycleOwner, ErrorHandler(this, 1))

        observeEvents(binding.toolbar)
    }

    /**
     * Reloads the promotions by invalidating the current paging source; nothing happens before the
     * list has created one.
     */
    fun reloadList() {
        // Invalidating makes the paging library ask the factory for a fresh source and load again
        // from the start.
        viewModel.pagingSourceFactory.currentSource?.invalidate()
    }
}
