package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardLayoutType
import com.pelnotro.loyalty.databinding.FragmentScratchCardRevealAllPrizeBinding
import app.ui.helpers.viewBindingOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.scratchcard.LuckyDrawFragment
import app.scratchcard.PostGameLayoutUpdater
import scratchcard.setUpCardsForGame

class ScratchCardRevealAllPrizeFragment : LuckyDrawFragment(R.layout.fragment_scratch_card_reveal_all_prize) {

    private val binding by viewBindingOf(FragmentScratchCardRevealAllPrizeBinding::bind)

    override fun shouldShowBottomBar() = false

    override fun onBindActivity() {
        applyBackground(binding.ivBg)
        loadHeaderImage(binding.ivHeader)
        bindAudioView(binding.viewAudio)
        applyThemeTextColor(binding.tvResult)
        setLicenseText(binding.tvLicenses)
        setupButton(binding.btnBack, null)

        // Prizes already loaded are used at once; otherwise they are requested, and the observer
        // set in onSetupViews builds the cards once they arrive.
        if (drawViewModel.getShuffledPrizes().isNullOrEmpty()) {
            drawViewModel.getAvailablePrizes()
        } else {
            setupScratchCardGroup()
        }
    }

    override fun onInitialize() {
        binding.btnBack.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onSetupViews() {
        super.onSetupViews()
        drawViewModel.availablePrizesWrapper.observable.observe(this.viewLifecycleOwner) {
            // The observer runs on every emission, so an empty prize list leaves the card group
            // unbuilt.
            if (!drawViewModel.getShuffledPrizes().isNullOrEmpty()) {
                setupScratchCardGroup()
            }
        }
    }

    fun setupScratchCardGroup() {
        val scratchCardGroup = binding.viewGroupScratchCard
        // card settings per layout type
        applyLayoutConfig(
            scratchCardGroup,
            mapOf(ScratchCardLayoutType.Three to 18, ScratchCardLayoutType.Four to 18),
            mapOf(ScratchCardLayoutType.Three to 50, ScratchCardLayoutType.Four to 50)
        )
        // Once the cards are built, every card shows its prize.
        scratchCardGroup.setUpListener(PostGameLayoutUpdater(scratchCardGroup, this))
        val cardBackgroundImage = drawViewModel.getConfigValue(LuckyDrawConfig.CardBackgroundImage)
        // Set inside the view's coroutine scope, so the card background is applied on the UI
        // thread and not after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            scratchCardGroup.setUpCardsForGame(cardBackgroundImage, null)
            scratchCardGroup.revealAll()
        }
    }

    /** Builds the card group and shows every prize, once the available prizes have loaded. */
    fun revealAllPrizes() {
        setupScratchCardGroup()
    }
}
