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

    private val binding by viewBindingOf(FragmentPromoBinding::bind)
    private val viewModel by viewModels<PromotionListViewModel>()

    private val promoAdapter = PromotionAdapter(PromotionDiffCallback())
    /**
     * NO_POSITION means no promotion is selected yet.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindActivity() {
        // dp values become pixels for the current density; toInt() drops any fraction.
        val promoItemHeight = requireContext().intDpToPx(45).toInt()
        val interItemSpace = requireContext().intDpToPx(13).toInt()
        // Extra item appended after the promotions
        val bottomPadding = SpacerAdapter(promoItemHeight)
        // The spacer comes after the promotions, so concat positions from promoAdapter.itemCount
        // onward belong to it.
        val concatAdapter = ConcatAdapter(promoAdapter, bottomPadding)

        val gridLayoutManager = GridLayoutManager(context)
        gridLayoutManager.spanSizeLookup = PromoSpanSizeLookup(this)

        binding.viewPromoList.apply {
            adapter = concatAdapter
            layoutManager = gridLayoutManager
            // Without an item animator, diff updates redraw rows in place instead of cross-fading
            // them.
            itemAnimator = null
            addItemDecoration(PromoItemDecoration(this@PromoFragment, interItemSpace))
        }

        promoAdapter.setItemClickListener(
            ContentHolder(PromoItemClickHandler(this))
        )

        binding.swipeRefresh.applyRefreshColors()
        binding.swipeRefresh.setOnRefreshListener(PromoCallbacks(this))

        screenState.cartCountView.observe(viewLifecycleOwner, CartCountObserver(this, 0))
    }

    override fun onSetupViews() {
        binding.viewAppToolbar.bindSecondaryState(screenState, viewLifecycleOwner)

        // Queued on the toolbar's message loop, so it runs only after this setup returns and the
        // toolbar is attached.
        binding.viewAppToolbar.post(PromoToolbarUpdater(this))

        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed and
        // never touch a released binding.
        viewModel.promotionList.observe(viewLifecycleOwner, PromotionListObserver(this, 0))
        SessionState.sessionExpiredState.observe(viewLifecycleOwner, ErrorDialogCallback(this, 2))
        binding.backgroundImage.observeScaledImage(PromoBackgroundLoader())
        SessionState.loggedInState.observe(viewLifecycleOwner, ErrorHandler(this, 1))

        observeEvents(binding.viewAppToolbar)
    }
}
